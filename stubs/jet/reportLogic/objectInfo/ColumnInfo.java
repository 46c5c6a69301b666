// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

public class ColumnInfo {
    private int clmtype;

    public int getClmtype() {
        return clmtype;
    }

    public String getProperty(String arg0) {
        return null;
    }
}
