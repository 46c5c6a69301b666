// Stand-in for the report engine's catalog class JetUTransformDataField; the engine is not part of this project.
package jet.universe;

// A field of a table an XML element is turned into: a child element of it.
public class JetUTransformDataField implements java.io.Serializable {

    private String name;

    public JetUTransformDataField(String name) {
        this.name = name;
    }

    public String getFldName() {
        return name;
    }
}
