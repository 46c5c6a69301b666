/*
 * Builds display properties (format and alignments) for report fields and summaries from universe
 * metadata. Results start from a copy of the matching resource field's initial properties. When a
 * business-logic node is known, Format, HorizontalAlignment and VerticalAlignment are overwritten
 * from the node's SQL type, adjusted by any aggregate function. The public entry points resolve
 * the database, business logic and node, then funnel into buildProperties and getFormat.
 * setBLNodeApecialProperties writes the same three kinds of value straight into a field.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.util.GarbageTools;

import java.util.Hashtable;

import jet.convert.PropInfo;
import jet.ireport.IReport;
import jet.naming.EnumerationConstant;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptField;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectLogic.DataSetLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.AggregationInfo;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;

public class PropertiesManager {
    private static PropertiesManager instance = null;

    private PropertiesManager() {
    }

    /**
     * Lazily creates the single shared instance on first call; the class keeps no per-call state.
     */
    public static PropertiesManager getManager() {
        if (instance == null) {
            instance = new PropertiesManager();
        }
        return instance;
    }

    /**
     * Passes no aggregate function, so the type comes straight from the node. When the node name
     * or business logic is null, no node is resolved and the result holds only the resource
     * field's properties, or is empty if none match.
     */
    public Hashtable getDataElementProperties(JetUDatabase db, JBusinessLogic curBusinessLogic, IReport report, String resourceName, String BLNodeName) {

        BLNode node = null;
        if (BLNodeName != null && curBusinessLogic != null) {
            node = BusinessLogicTools.getBLNodebyBLName(curBusinessLogic, BLNodeName, report);
        }
        return buildProperties(db, curBusinessLogic, report, resourceName, node, null);
    }

    /**
     * A given node must be a DataElementInfo because it is cast for the type lookup. With neither
     * a resource field nor a node the table is empty; the three display keys are written only when
     * both business logic and node are present, overriding the copied values.
     */
    private Hashtable buildProperties(JetUDatabase db, JBusinessLogic curBusinessLogic, IReport report, String resourceName, BLNode node, String aggFun) {
        Hashtable ht = new Hashtable();
        if (resourceName != null) {
            JetUResourceEntity entity = (JetUResourceEntity) db.getResourceByName(resourceName);
            JetUResourceField resourceField = DesignerWrapAPI.getResourceFieldByResourceEntity(entity);
            if (resourceField != null) {
                ht = GarbageTools.copyInitProperties(resourceField);//start from the resource field's properties
            }
        }
        if (curBusinessLogic != null && node != null) {
            JetUQueriable queriable = (JetUQueriable) curBusinessLogic.getQuery();
            Scope scope = new Scope(report, queriable.getDatabase().getUniverse(), queriable.getDatabase().getResourceName(), queriable.getResourceName(), curBusinessLogic.getName(), 2);
            int type = ObjectLogicFactory.getDataSetLogic().getDataSqlType(db.getUniverse(), scope, (DataElementInfo) node);
            // A blank or whitespace-only aggregate name counts as none; otherwise the type the
            // function returns replaces the node's type before format and alignment are chosen.
            if (aggFun != null && aggFun.trim().length() > 0) {
                type = ObjectLogicFactory.getDataSetLogic().getFuncSqlType(aggFun, type);
            }
            ht.put("Format", getFormat(db, node, type));
            ht.put("HorizontalAlignment", EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[DataTypeUtils.getDefaultHAlignment(type)]);
            ht.put("VerticalAlignment", EnumerationConstant.ALIGNMENT_VER_STR_NAMES[0]);//set vertical alignment
        }
        return ht;
    }

    /**
     * Precedence: on-the-fly formulas and measures, and nodes whose mapped entity cannot be found,
     * get the type's default format; aggregations ask the data set logic using their aggregate
     * function; other nodes use the entity's own Format property.
     */
    private String getFormat(JetUDatabase db, BLNode node, int sqlType) {
        if ((node instanceof JetRptFlyFormula) || (node instanceof JetRptFlyMeasure))
            return DataTypeUtils.getDefaultFormat(sqlType);
        JetUResourceEntity entity = db.getResourceByName(((DataElementInfo) node).getRefMappingName());
        if (entity == null)
            return DataTypeUtils.getDefaultFormat(sqlType);
        if (node instanceof AggregationInfo) {
            AggregationInfo agg = (AggregationInfo) node;//field format decided by aggfunc;
            String aggFunc = agg.getAggFunction();
            DataSetLogic dsl = ObjectLogicFactory.getDataSetLogic();
            return dsl.getDefaultFormat(entity, aggFunc);
        } else {
            PropInfo info = (PropInfo) entity.getPropertyValue("Format");
            // A Format value that is null or blank after trimming, e.g. "  ", is ignored and the
            // type default is used instead.
            if (info != null && info.getValue() != null && info.getValue().toString().trim().length() != 0)
                return info.getValue().toString();
            return DataTypeUtils.getDefaultFormat(sqlType);
        }
    }

    /**
     * Does nothing for a null node. The type comes from the current universe held by DataInfo with
     * no aggregate function, and the default format, the horizontal alignment for that type and
     * the first vertical alignment name are written to properties looked up by numeric ID.
     */
    public void setBLNodeApecialProperties(JetRptDataSet curDataSet, IReport report, BLNode node, JetRptField element) {
        if (node != null) {
            Scope scope = new Scope(report, curDataSet);
            JetUUniverse universe = DataInfo.getCurUniverse();
            int dataType = ObjectLogicFactory.getDataSetLogic().getDataSqlType(universe, scope, (DataElementInfo) node);
            String fmt = DataTypeUtils.getDefaultFormat(dataType);
            element.getProperty(PropertyNameConstant.getNameByID(800)).set(fmt);
            element.getProperty(PropertyNameConstant.getNameByID(979)).set(EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[DataTypeUtils.getDefaultHAlignment(dataType)]);
            element.getProperty(PropertyNameConstant.getNameByID(1760)).set(EnumerationConstant.ALIGNMENT_VER_STR_NAMES[0]);
        }
    }

    public void applySummaryProperties(CTSumFldInfo summary, JetRptDataSet dataSet, IReport report, String relativeNodeName) {
        JetUDatabase db = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
        JBusinessLogic curBusinessLogic = BusinessLogicTools.getBLBVByDataSet(dataSet);
        BLNode node = null;
        if (relativeNodeName != null && curBusinessLogic != null) {
            node = BusinessLogicTools.getBLNodebyBLName(curBusinessLogic, relativeNodeName, report);
        }
        applySummaryProperties(summary, db, curBusinessLogic, dataSet, report, node);
    }

    /**
     * When the summary's relative field maps to a resource field and the node is not a MeasureInfo
     * (a null node counts), the field's properties are copied and format and alignments come from
     * the data set logic. Otherwise a non-null node goes through buildProperties with the
     * aggregate function. With neither, the summary is left unchanged.
     */
    public void applySummaryProperties(CTSumFldInfo summary, JetUDatabase db, JBusinessLogic curBusinessLogic, JetRptDataSet dataSet, IReport report, BLNode node) {
        String resourceName = summary.get_relativeField();
        JetUResourceEntity entity = db.getResourceByName(resourceName);
        JetUResourceField resourceField = DesignerWrapAPI.getResourceFieldByResourceEntity(entity);
        DataSetLogic curDataSetLogic = ObjectLogicFactory.getDataSetLogic();
        String aggFun = summary.get_aggFunc();
        if (resourceField != null && !(node instanceof MeasureInfo)) {
            Hashtable ht = GarbageTools.copyInitProperties(resourceField);//start from the resource field's properties, then override the format
            // Only the first entry of the list returned by getDataFormat is used.
            ht.put("Format", ObjectLogicFactory.getDataSetLogic().getDataFormat(dataSet, aggFun, resourceName).get(0).toString());
            summary.setProperties(ht);
            // Set after setProperties so these alignments take effect over any in the copied
            // table.
            summary.setProperty("VerticalAlignment", curDataSetLogic.getDefaultVAlignment(dataSet, resourceName, aggFun));
            summary.setProperty("HorizontalAlignment", curDataSetLogic.getDefaultHAlignment(dataSet, resourceName, aggFun));
        } else if (node != null) {
            summary.setProperties(buildProperties(db, curBusinessLogic, report, resourceName, node, aggFun));
        }
    }

}
