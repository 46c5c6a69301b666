// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.List;
import java.util.Vector;

import jet.dataengine.api.expression.IExpression;
import jet.reportset.JetRptDataSet;

public class MapInfo {
    private List areaInfos = new Vector();
    private JetRptDataSet dataSet;
    private IExpression filterInfo;
    private MapGroupInfo groupInfo;
    private boolean inheritDataSet;

    public List getAreaInfos() {
        return areaInfos;
    }

    public JetRptDataSet getDataSet() {
        return dataSet;
    }

    public IExpression getFilterInfo() {
        return filterInfo;
    }

    public MapGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public boolean isInheritDataSet() {
        return inheritDataSet;
    }

    public void resetDataSetInfo(boolean arg0, JetRptDataSet arg1) {
        inheritDataSet = arg0;
        dataSet = arg1;
    }

    public void resetGroupInfo(MapGroupInfo arg0) {
        groupInfo = arg0;
    }

    public void setFilterInfo(IExpression filterInfo) {
        this.filterInfo = filterInfo;
    }
}
