// Stand-in for the report engine's catalog class JetUTransformRelationSchema; the engine is not part of this project.
package jet.universe;

// The tables an XML document is turned into, under the schema's name.
public class JetUTransformRelationSchema implements java.io.Serializable {

    private String name;
    private JetUTransformRelationModel[] models;

    public JetUTransformRelationSchema(String name, JetUTransformRelationModel[] models) {
        this.name = name;
        this.models = models;
    }

    public String getName() {
        return name;
    }

    public JetUTransformRelationModel[] getJetUTransformRelationModels() {
        return models;
    }
}
