// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class JetColumnName extends JetString {
    private String dispName;

    public JetColumnName() {
    }

    public JetColumnName(JetObject owner, String name) {
        super(owner, name);
    }

    public String getDispName() {
        return dispName;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }
}
