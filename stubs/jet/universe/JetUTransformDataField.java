// Stand-in for the report engine's catalog class JetUTransformDataField; the engine is not part of this project.
package jet.universe;

public class JetUTransformDataField {

    public String getFldName() {
        return null;
    }
}
