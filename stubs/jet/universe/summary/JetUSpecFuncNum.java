// Stand-in for the report engine's catalog class JetUSpecFuncNum; the engine is not part of this project.
package jet.universe.summary;

public class JetUSpecFuncNum extends JetUSpecFuncInfo {

    private int startPoint;

    public void setStartPoint(int value) {
        this.startPoint = value;
    }
}
