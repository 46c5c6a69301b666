// Stand-in for the report engine's catalog class JetUResourceContainer; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;

public class JetUResourceContainer extends JetUResourceEntity implements JetContainable {

    private Vector fields = new Vector();
    private String owner;
    private String qualifier;
    private int readOnly;
    private Vector tables = new Vector();
    private int transactionIsolation;

    public JetObject add(JetObject value) {
        getChildren().addElement(value);
        value.setParent(this);
        return value;
    }

    public void broadcast(JetObject arg0, int arg1) {
    }

    public Vector getFields() {
        return fields;
    }

    public String getOwner() {
        return owner;
    }

    public String getQualifier() {
        return qualifier;
    }

    public int getReadOnly() {
        return readOnly;
    }

    public Vector getTables() {
        return tables;
    }

    public int getTransactionIsolation() {
        return transactionIsolation;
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

    public void setOwner(String value) {
        changed(owner, value);
        this.owner = value;
    }

    public void setQualifier(String value) {
        changed(qualifier, value);
        this.qualifier = value;
    }

    public void setReadOnly(int value) {
        this.readOnly = value;
    }

    public void setTransactionIsolation(int value) {
        this.transactionIsolation = value;
    }
}
