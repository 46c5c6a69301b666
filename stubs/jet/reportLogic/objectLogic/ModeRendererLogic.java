// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

public class ModeRendererLogic {
    public void setRenderProperty(Object arg0, Object arg1, Object arg2, boolean arg3) {
    }
}
