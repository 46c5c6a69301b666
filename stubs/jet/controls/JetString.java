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
}
