// Stand-in for the report engine's catalog class JetUTransformRelationModel; the engine is not part of this project.
package jet.universe;

public class JetUTransformRelationModel {

    public JetUTransformDataField[] getJetUTransformDataFields() {
        return new JetUTransformDataField[0];
    }

    public String getResourceName() {
        return null;
    }
}
