// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectLogic.resourceLogic.validation.DataSetInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.util.IntKeyHashtable;

public class ResourceLogic {
    /**
     * Whether the field that the group or display info names, or the column of the report object
     * (of a crosstab's aggregate, the field it aggregates), is a field of the data set's query.
     */
    public boolean isDataMatch(Object displayInfo, Object dataSetInfo) {
        String name = displayInfo instanceof GroupInfo ? ((GroupInfo) displayInfo).getGroupFieldName()
                : displayInfo instanceof JetRptCTAggField ? ((JetRptCTAggField) displayInfo).getAggInfo().field.get()
                : displayInfo instanceof JRObjectTemplate ? ((JRObjectTemplate) displayInfo).columnName.get()
                : ((DisplayFieldInfo) displayInfo).getFieldName();
        DataSetInfo info = (DataSetInfo) dataSetInfo;
        JetRptDataSet dataSet = (JetRptDataSet) info.getDataSet();
        JetUDatabase database = dataSet == null ? null : ((JetUUniverse) info.getUniverse()).getDatabase(dataSet.getDataSourceName());
        return database != null && database.getResourceByName(dataSet.getQueryName(), name) != null;
    }

    public IntKeyHashtable isDataMatch(Object platform, Object chartDefinition, boolean isLocalPlat, Object dataSetInfo) {
        return null;
    }
}
