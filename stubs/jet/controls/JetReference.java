// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetReference extends JetString {
    private String instanceName;

    public JetReference() {
    }

    public JetReference(JetObject owner, String name) {
        super(owner, name);
    }

    public boolean isNull() {
        return value == null;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
}
