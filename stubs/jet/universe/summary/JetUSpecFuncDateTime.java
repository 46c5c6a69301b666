// Stand-in for the report engine's catalog class JetUSpecFuncDateTime; the engine is not part of this project.
package jet.universe.summary;

public class JetUSpecFuncDateTime extends JetUSpecFuncInfo {

    private String benchPoint;
    private int unit;
    private int zoneOffset;
    private int firstDayOfWeek;

    public String getBenchPoint() {
        return benchPoint;
    }

    public int getUnit() {
        return unit;
    }

    public int getfirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setBenchPoint(String value) {
        this.benchPoint = value;
    }

    public void setUnit(int value) {
        this.unit = value;
    }

    public void setZoneOffset(int value) {
        this.zoneOffset = value;
    }

    public void setfirstDayOfWeek(int value) {
        this.firstDayOfWeek = value;
    }
}
