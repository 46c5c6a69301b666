// Stand-in for the report engine's catalog class JetUSpecFuncString; the engine is not part of this project.
package jet.universe.summary;

public class JetUSpecFuncString extends JetUSpecFuncInfo {

    private int direction;
    private boolean caseSensitive;
    private int convertGroupName;

    public boolean getCaseSensitive() {
        return caseSensitive;
    }

    public int getConvertGroupName() {
        return convertGroupName;
    }

    public int getDirection() {
        return direction;
    }

    public void setCaseSensitive(boolean value) {
        this.caseSensitive = value;
    }

    public void setConvertGroupName(int value) {
        this.convertGroupName = value;
    }

    public void setDirection(int value) {
        this.direction = value;
    }
}
