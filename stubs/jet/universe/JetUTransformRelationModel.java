// Stand-in for the report engine's catalog class JetUTransformRelationModel; the engine is not part of this project.
package jet.universe;

// A table an XML element is turned into, with its fields.
public class JetUTransformRelationModel implements java.io.Serializable {

    private String name;
    private JetUTransformDataField[] fields;

    public JetUTransformRelationModel(String name, JetUTransformDataField[] fields) {
        this.name = name;
        this.fields = fields;
    }

    public JetUTransformDataField[] getJetUTransformDataFields() {
        return fields;
    }

    public String getResourceName() {
        return name;
    }
}
