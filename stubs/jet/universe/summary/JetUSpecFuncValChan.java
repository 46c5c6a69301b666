// Stand-in for the report engine's catalog class JetUSpecFuncValChan; the engine is not part of this project.
package jet.universe.summary;

public class JetUSpecFuncValChan extends JetUSpecFuncInfo {

    private boolean increase;

    public boolean getIncrease() {
        return increase;
    }

    public void setIncrease(boolean value) {
        this.increase = value;
    }
}
