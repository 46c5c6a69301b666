// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

public class ModeRendererLogic {
    public void setRenderProperty(Object editedObject, Object arg1, Object newDisplayValue, boolean arg3) {
    }
}
