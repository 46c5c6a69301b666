// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;

public class DataSetLogic {
    public Vector getAllDataContainers(Object dataSet) {
        return new Vector();
    }

    public Vector getBlColumnNames(Object jetRptDataSet, int arg1, Object jetRptReport) {
        return new Vector();
    }

    /** The engine's formats are not part of this project: only the empty format, the unformatted value. */
    public Vector getDataFormat(Object dataSet, Object aggFun, Object resourceName) {
        Vector formats = new Vector();
        formats.add("");
        return formats;
    }

    public Vector getDataFormat(Object dataset, Object colName) {
        return new Vector();
    }

    public Vector getDataFormat(Object report, Object universe, Object resourceName, Object query, Object blName, int arg5, Object entityName, boolean arg7) {
        return new Vector();
    }

    public int getDataSqlType(Object universe, Object scope, Object node) {
        return 0;
    }

    public int getDataSqlType(Object universe, Object dataSourceName, Object query, boolean arg3, Object colName) {
        return 0;
    }

    public int getDataSqlTypeForGroupName(Object curUniverse, Object rptReport, Object field) {
        return 0;
    }

    /** The names of the fields of the data set's query in the data set's universe. */
    public Vector getDbFieldNames(Object dataSet, int arg1) {
        Vector names = new Vector();
        JetRptDataSet ds = (JetRptDataSet) dataSet;
        JetUUniverse universe = ds == null ? null : ds.getCurrentUniverse();
        JetUQueriable query = universe == null ? null : universe.getQueriableByResourceName(ds.getDataSourceName(), ds.getQueryName());
        if (query != null)
            for (int i = 0; i < query.getFields().size(); i++)
                names.add(((JetUResourceEntity) query.getFields().get(i)).getResourceName());
        return names;
    }

    public String getDefaultFormat(Object entity, Object aggFunc) {
        return null;
    }

    public String getDefaultFormat(Object rptDataSet, Object nodeMappingName, Object arg2) {
        return null;
    }

    public Object getDefaultHAlignment(Object dataSet, Object resourceName, Object aggFun) {
        return null;
    }

    public Object getDefaultVAlignment(Object dataSet, Object resourceName, Object aggFun) {
        return null;
    }

    public Vector getFormulaNames(Object dataset, int opt) {
        return new Vector();
    }

    public int getFuncSqlType(Object aggFun, int type) {
        return 0;
    }

    public jet.universe.JetUResourceEntity getResourceEntity(Object universe, Object report, Object resourceName, Object query, Object blName, int arg5, Object entityName, boolean arg7) {
        return null;
    }

    public Vector getResourceNames(Object resourceIns, int opt, boolean isIncParent) {
        return new Vector();
    }

    public Vector getResourceNames(Object resourceIns, int opt, Object fieldIndexes, boolean allLayer, boolean isIncParent) {
        return new Vector();
    }

    public Vector getResourceNamesForRLFilter(Object resourceIns, int arg1, boolean arg2) {
        return new Vector();
    }

    /** The names of the fields of the data set's query. */
    public Vector getUsedDBFildNames(Object ds) {
        return getDbFieldNames(ds, 0);
    }

    public Vector getUsedResouceNames(Object dataSet) {
        return new Vector();
    }

    public Vector getUsedResouceNames(Object dataContainer, Object report) {
        return new Vector();
    }

    public Vector getUsedResouceNames(Object resourceInst, Object report, boolean isIncParent) {
        return new Vector();
    }

    public boolean isBeUsedByDataContainer(Object ds) {
        return false;
    }
}
