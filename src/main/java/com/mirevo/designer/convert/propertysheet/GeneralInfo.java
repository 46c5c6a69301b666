/*
 * Collects descriptive key/value entries about a report object for the General group of a property
 * sheet. For a database field or a parameter field, the constructor first resolves the underlying
 * data entity through the queriable. It then calls at most one add method: entity kinds are tried
 * first (fly formula, data element, summary, formula, parameter, query field, resource field),
 * then the report object's own kind (report, group panel, barcode, data container, configuration,
 * data source). The add methods only put entries, so an object that matches none of these leaves
 * the table empty. GeneralInfoModel reads the table afterwards to build its rows.
 */
package com.mirevo.designer.convert.propertysheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.IVersionCompatibleSource;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.lc.LCDataSource;
import jet.lc.impl.JetLCConfiguration;
import jet.report.JetRptBarcode;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptParameterField;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.DataElementInfo;
import jet.util.HashVector;

public class GeneralInfo extends HashVector {
	private static final long serialVersionUID = 378688178499554205L;
	/**
	 * May be null. An entity is resolved only when it is non-null, so the add methods that read it
	 * are reached only with a real queriable. addBarcodeInfo checks it itself.
	 */
	private JetUQueriable queriable = null;

    public GeneralInfo(JetUQueriable queriable, JetObject obj) {
        super();
        this.queriable = queriable;

        JetObject entityObj = null;
        // In web-report or LC environments the lookup also needs the current report and the
        // queriable. Otherwise the field alone is enough to find its resource field.
        if (obj instanceof JetRptDBField) {
            if (queriable != null) {
				if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
					entityObj = (JetObject) DesignerWrapAPI
							.getResourceFieldByRtpDBFieldForWebRpt(
									(JetRptDBField) obj, queriable, DataInfo
											.getCurIReport());
				} else {
					entityObj = DesignerWrapAPI
							.getResourceFieldByRptDBField((JetRptDBField) obj);
                }
            }
        } else {
            // A parameter field stores a parameter resource name in its param property. That name
            // is looked up in the queriable's database, and the result is cast to a parameter.
            if (obj instanceof JetRptParameterField) {
                if (queriable != null) {
                    entityObj = (JetUParameter) queriable.getDatabase()
                            .getParameterByResourceName(
                                    ((JetRptParameterField) obj).param.get());
                }
            }
        }

        // Only the first matching type is used. An entity that is an instance of several of the
        // types below is described only by the earliest test, so reordering these branches changes
        // which entries appear.
        if (entityObj != null && entityObj instanceof JetRptFlyFormula)
            addFlyFormulaInfo((JetRptFlyFormula) entityObj);
        else {
            if (entityObj != null && entityObj instanceof DataElementInfo)
                addDataElementInfo((DataElementInfo) entityObj); //DataElementInfo
            else {
                if (entityObj != null && entityObj instanceof JetUSummary)
                    addSummaryInfo((JetUSummary) entityObj, obj); //Summary
                else {
                    if (entityObj != null && entityObj instanceof JetUFormula)
                        addFormulaInfo((JetUFormula) entityObj, obj); //Formula
                    else {
                        if (entityObj != null && entityObj instanceof JetUParameter)
                            addParameterInfo((JetUParameter) entityObj, "Parameter");
                        else {
                            if (entityObj != null
                                    && entityObj instanceof JetUQueryField)
                                addQueryFieldInfo((JetUQueryField) entityObj, obj);
                            else {
                                if (entityObj != null && entityObj instanceof JetUResourceField)
                                    addResourceFieldInfo((JetUResourceField) entityObj, obj);
                                else {
                                    // The report-object branches run only when no entity was
                                    // resolved, or when the resolved entity matched none of the
                                    // entity types above.
                                    if (obj instanceof JetRptReport)
                                        addReportLayoutType((JetRptReport) obj);
                                    else {
                                        // A group panel without a parent gets no entries at all,
                                        // which leaves the table empty.
                                        if (obj instanceof JetRptGroupPanel && obj.getParent() != null)
                                            addGroupPanelInfo((JetRptGroupPanel) obj);
                                        else {
                                            if (obj instanceof JetRptBarcode)
                                            {
                                                addBarcodeInfo((JetRptBarcode)obj);
                                            }
                                        	else if (obj instanceof JetRptDataContainer) {
                                                addDataContainerInfo((JetRptDataContainer) obj);
                                            } else if (obj instanceof JetLCConfiguration) {
                                                addLCConfigurationInfo((JetLCConfiguration) obj);
                                            } else if (obj instanceof LCDataSource) {
                                                addLCDataSourceInfo((LCDataSource) obj);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }

    }

    /**
     * Records the class prefix. When a dataset is found for the container, it also records the
     * container's inherit flag and the dataset name. The display name is used unless it is null or
     * blank: a display name of "  " falls back to the instance name.
     */
    private void addDataContainerInfo(JetRptDataContainer rptobj) {
        put("ClassType", rptobj.getPrefix()); //$NON-NLS-1$
        JetRptDataSet tempDataSet = DesignerWrapAPI.getRptDataSetByRptObject(rptobj);
        if (tempDataSet != null) {
            put("dataInherit", rptobj.dataInherit.toString()); //$NON-NLS-1$
            put(
                    "dataSet",
					tempDataSet.getDisplayName() != null
					&& !tempDataSet.getDisplayName().trim().equals("") ? //$NON-NLS-1$
							tempDataSet.getDisplayName() : tempDataSet.getInstName()); //$NON-NLS-1$
        }
    }

    /**
     * Asks the platform adapter manager for a version-compatibility view of the report. A report
     * with no adapter is reported as a flow report. Only one the adapter marks as a version-7
     * structure report is called banded.
     */
    private void addReportLayoutType(JetRptReport obj) {
    	IVersionCompatibleSource temp = null;
    	Object obj1 = DesignerPlatform.getPlatform().getAdapterManager()
    			.getAdapter(obj, IVersionCompatibleSource.class);
    	boolean isVer7StructureReport = false;
    	if (obj1 != null)
    	{
    		temp = (IVersionCompatibleSource)obj1;
    		isVer7StructureReport = temp.isVer7StructureReport();
    	}
    	if (isVer7StructureReport)
    		put("ReportLayoutType", "Banded Report"); //$NON-NLS-1$;
    	else
    		put("ReportLayoutType", "Flow Report"); //$NON-NLS-1$;
    }


    /**
     * A barcode is described here only when there is a queriable and its column name is empty, and
     * then only by the parameter its param property names. A barcode with a column name, or whose
     * parameter is not found, adds nothing.
     */
    private void addBarcodeInfo(JetRptBarcode rptobj) {
    	//We check the barcode object has reference to one parameter, then we only give parameter info
    	if(queriable != null && rptobj.columnName.get().equals(""))//$NON-NLS-1$;
    	{
    		String paramResourceName = rptobj.param.get();
    		JetUParameter param = (JetUParameter)queriable.getDatabase().getParameterByResourceName(paramResourceName);
    		if(param != null)
    			addParameterInfo(param, "Barcode"); //$NON-NLS-1$;
    	}
    }

	/**
	 * BreakBy is added only when the panel exposes a GroupBy property, stored as that property's
	 * string form.
	 */
	private void addGroupPanelInfo(JetRptGroupPanel rptobj) {
        put("ClassType", rptobj.getPrefix()); //$NON-NLS-1$
        if (rptobj.nameToProperty("GroupBy") != null) //$NON-NLS-1$
            put("BreakBy", rptobj.nameToProperty("GroupBy").toString()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Records the field type (Barcode when the report object is a barcode, otherwise DbField), the
     * field and query names, and the source table when the field kind carries one. It also records
     * the column name and, when a column description exists, the SQL type name.
     */
    private void addQueryFieldInfo(JetUQueryField queryField, JetObject rptobj) 
    {
    	if(rptobj instanceof JetRptBarcode)
    	{
    		put("FieldType", "Barcode"); //$NON-NLS-1$;
    	}
    	else
    		put("FieldType", "DbField"); //$NON-NLS-1$;
    	put("DBFieldName", queryField.getResourceName()); //$NON-NLS-1$
    	put("Query", queriable.getResourceName());//$NON-NLS-1$
    	// Only these two query field kinds expose a table, and for either a null table is skipped.
    	// Any other query field gets no Table entry.
    	if (queryField instanceof JetUFldQueryField) 
    	{
    		if(((JetUFldQueryField)queryField).getTable()!=null)
    			put("Table", ((JetUFldQueryField)queryField).getTable().getResourceName());//$NON-NLS-1$
    	} else if (queryField instanceof JetUCompColQueryField) {
    		if(((JetUCompColQueryField)queryField).getTable()!=null)
    			put("Table", ((JetUCompColQueryField)queryField).getTable().getResourceName());//$NON-NLS-1$
    	}
    	put("Column", queryField.getFldName());//$NON-NLS-1$
    	DbColDesc colDesc = queryField.getColDesc();
    	if(colDesc != null)
    		put("DataType", Db.toTypeString(colDesc.getSqlType()));//$NON-NLS-1$
    }
 
    /**
     * Same entries as addQueryFieldInfo, except there is never a Table entry and the resource name
     * is used as both the field name and the column name.
     */
    private void addResourceFieldInfo(JetUResourceField queryField, JetObject rptobj) 
    {
    	if(rptobj instanceof JetRptBarcode)
    	{
    		put("FieldType", "Barcode"); //$NON-NLS-1$;
    	}
    	else
    		put("FieldType", "DbField"); //$NON-NLS-1$;
    	put("DBFieldName", queryField.getResourceName()); //$NON-NLS-1$
    	put("Query", queriable.getResourceName());//$NON-NLS-1$
    	put("Column", queryField.getResourceName());//$NON-NLS-1$
    	DbColDesc colDesc = queryField.getColDesc();
    	if(colDesc != null)
    		put("DataType", Db.toTypeString(colDesc.getSqlType()));//$NON-NLS-1$
    }
    
    /**
     * A data element contributes only its display name, under the DBFieldName key.
     */
    private void addDataElementInfo(DataElementInfo dataelement) {
        put("DBFieldName", dataelement.getDisplayName()); //$NON-NLS-1$
    }

    /**
     * A fly formula contributes only its display name. No field type or data type is recorded.
     */
    private void addFlyFormulaInfo(JetRptFlyFormula flyformula) {
        put("FormulaName", flyformula.getDisplayName());  //$NON-NLS-1$
    }

    /**
     * FieldType is Formula unless the report object is a barcode. FormulaEditor is always put with
     * an empty value, so that row is present. Whether it is editable depends on GeneralInfoModel
     * finding an editor for its key.
     */
    private void addFormulaInfo(JetUFormula formula, JetObject rptobj) {
    	if(rptobj instanceof JetRptBarcode)
    	{
    		put("FieldType", "Barcode"); //$NON-NLS-1$;
    	}
    	else
    		put("FieldType", "Formula"); //$NON-NLS-1$;
        put("FormulaName", formula.getResourceName()); //$NON-NLS-1$

        DbColDesc colDesc = formula.getColDesc();
        if (colDesc != null)
        	put("DataType", Db.toTypeString(colDesc.getSqlType())); //$NON-NLS-1$

        put("Expression", formula.getExpression()); //$NON-NLS-1$
        put("FormulaEditor", ""); //$NON-NLS-1$
    }

    /**
     * FieldType is Summary unless the report object is a barcode. The summary's name, function,
     * summarized field and group-by field are then recorded under their own keys.
     */
    private void addSummaryInfo(JetUSummary summary, JetObject rptobj) {
    	if(rptobj instanceof JetRptBarcode)
    	{
    		put("FieldType", "Barcode"); //$NON-NLS-1$;
    	}
    	else
    		put("FieldType", "Summary"); //$NON-NLS-1$;
        put("SummaryName", summary.getResourceName());  //$NON-NLS-1$
        put("SummaryFuction", summary.getFunction());  //$NON-NLS-1$
        put("SummaryOn", summary.getFieldName());  //$NON-NLS-1$
        put("BreakField", summary.getGroupByFld()); //$NON-NLS-1$
    }

    /**
     * fieldType comes from the caller: "Parameter" from the constructor, "Barcode" from
     * addBarcodeInfo. A missing default value is stored as an empty string rather than omitted, so
     * the DefaultValue row always appears.
     */
    private void addParameterInfo(JetUParameter param, String fieldType) {
		put("FieldType", fieldType); //$NON-NLS-1$;
		put("ParameterName", param.getResourceName()); //$NON-NLS-1$

        DbColDesc colDesc = param.getColDesc();
        if (colDesc != null)
        	put("DataType", Db.toTypeString(colDesc.getSqlType()));  //$NON-NLS-1$

        if (param.getDefaultValue() != null)
        	put("DefaultValue", param.getDefaultValue().getUserInput()); //$NON-NLS-1$
        else
            put("DefaultValue", ""); //$NON-NLS-1$
    }

    /**
     * Uses the class prefix, falling back to the instance prefix when the prefix is null or empty.
     * The used dataset is cast to a report dataset. When one exists, dataInherit is recorded as
     * the fixed string "false", unlike data containers, which report their own flag.
     */
    private void addLCConfigurationInfo(JetLCConfiguration rptobj) {
    	String classType = rptobj.getPrefix();
    	if(classType== null || classType.equals(""))  //$NON-NLS-1$
    		classType = rptobj.getInstancePrefix();
        put("ClassType", classType); //$NON-NLS-1$
        JetRptDataSet tempDataSet = (JetRptDataSet)rptobj.getUsedDataSet();
        if (tempDataSet != null) {
            put("dataInherit", "false"); //$NON-NLS-1$
            put(
                    "dataSet",
                    tempDataSet.getDisplayName() != null
							&& !tempDataSet.getDisplayName().trim()
									.equals("") ? //$NON-NLS-1$
							tempDataSet.getDisplayName() : tempDataSet
									.getInstName()); //$NON-NLS-1$
        }
    }

    /**
     * Records only a fixed data source type label, whatever the data source holds.
     */
    private void addLCDataSourceInfo(LCDataSource rptobj) {
        put("LCDataSourceType", "Business View");
    }

}
