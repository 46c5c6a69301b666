// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetQualifyReference extends JetReference {
    public JetQualifyReference() {
    }

    public JetQualifyReference(JetObject owner, String name) {
        super(owner, name);
    }
}
