// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectLogic.resourceLogic.validation.DataSetInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.util.IntKeyHashtable;

public class ResourceLogic {
    /** Whether the field that the group or display info names is a field of the data set's query. */
    public boolean isDataMatch(Object displayInfo, Object dataSetInfo) {
        String name = displayInfo instanceof GroupInfo ? ((GroupInfo) displayInfo).getGroupFieldName()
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
