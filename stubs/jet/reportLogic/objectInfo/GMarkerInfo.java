// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class GMarkerInfo extends AbstractGroupInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private String bLGroupBy;
    private List behaviorList = new Vector();
    private String groupBy;
    private Hashtable properties = new Hashtable();
    private GMarkerInfo subGMarkerInfo;

    public GMarkerInfo(String bLGroupBy, String groupBy) {
        args = new Object[] {bLGroupBy, groupBy};
        this.bLGroupBy = bLGroupBy;
        this.groupBy = groupBy;
    }

    public String getBLGroupBy() {
        return bLGroupBy;
    }

    public List getBehaviorList() {
        return behaviorList;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public Hashtable getProperties() {
        return properties;
    }

    public Object[] getPropertyFullValue(String arg0) {
        return new Object[0];
    }

    public Object[] getPropertyValue(String arg0) {
        return new Object[0];
    }

    public GMarkerInfo getSubGMarkerInfo() {
        return subGMarkerInfo;
    }

    public static int[] getSupportEventTypes() {
        return new int[0];
    }

    public void setBehaviorList(List behaviorList) {
        this.behaviorList = behaviorList;
    }

    public void setPropertyValue(String arg0, String arg1, boolean arg2, int arg3) {
    }

    public void setSubGMarkerInfo(GMarkerInfo subGMarkerInfo) {
        this.subGMarkerInfo = subGMarkerInfo;
    }
}
