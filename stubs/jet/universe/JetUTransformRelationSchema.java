// Stand-in for the report engine's catalog class JetUTransformRelationSchema; the engine is not part of this project.
package jet.universe;

public class JetUTransformRelationSchema {

    public JetUTransformRelationModel[] getJetUTransformRelationModels() {
        return new JetUTransformRelationModel[0];
    }
}
