// Stand-in for the report engine's catalog class JetUResourceContainer; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;

public class JetUResourceContainer extends JetUResourceEntity implements JetContainable {

    private Vector fields = new Vector();
    private Vector tables = new Vector();

    public JetObject add(JetObject value) {
        getChildren().addElement(value);
        return value;
    }

    public void broadcast(JetObject arg0, int arg1) {
    }

    public JetUField getFieldByResourceName(String arg0) {
        return null;
    }

    public Vector getFields() {
        return fields;
    }

    public String getOwner() {
        return null;
    }

    public String getPassword() {
        return null;
    }

    public String getQualifier() {
        return null;
    }

    public int getReadOnly() {
        return 0;
    }

    public Vector getTables() {
        return tables;
    }

    public int getTransactionIsolation() {
        return 0;
    }

    public boolean isEqual(JetUResourceContainer arg0) {
        return false;
    }

    public boolean isSimilar(JetUResourceContainer arg0) {
        return false;
    }

    public JetObject remove(JetObject value) {
        getChildren().removeElement(value);
        return value;
    }
}
