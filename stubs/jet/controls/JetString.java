// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetString extends JetProperty {
    public JetString() {
    }

    public JetString(JetObject owner, String name) {
        super(owner, name);
    }

    public JetString(JetObject owner, String name, String value) {
        super(owner, name);
        this.value = value;
    }

    public String get() {
        return (String) value;
    }

    /** Resolving the named resource below basePath is the engine's work; this stand-in finds none. */
    public Object getResource(String basePath) {
        return null;
    }
}
