// Stand-in for the report engine's catalog class JetUTableView; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetEnumeration;

public class JetUTableView extends JetUResourceContainer {

    public JetEnumeration tableType = new JetEnumeration(this, "tableType");
    private Vector paramLink = new Vector();
    private Vector paramLinks = new Vector();

    public void addField(JetUField value) {
        getFields().addElement(value);
        value.setParent(this);
    }

    public void bindParameter(Hashtable arg0) {
    }

    public JetUTableView createNew() {
        return (JetUTableView) super.createNew();
    }

    public String getBindUPName(String arg0) {
        return null;
    }

    public JetUField getFieldByResourceName(String value) {
        Vector list = getFields();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUField && value != null && value.equals(((JetUField) o).getResourceName())) {
                return (JetUField) o;
            }
        }
        return null;
    }

    public String getMappingName(String arg0, Object arg1) {
        return null;
    }

    public Vector getParamLink() {
        return paramLink;
    }

    public Vector getParamLinks() {
        return paramLinks;
    }

    /** 1 a table, 2 a view, with 4 added for a table added under another name. */
    public int getTableType() {
        return ((Integer) tableType.get()).intValue();
    }

    public boolean isAlias() {
        return (getTableType() & 4) != 0;
    }

    public boolean isEmptyLinks() {
        return false;
    }

    public boolean isEqual(JetUTableView arg0) {
        return false;
    }

    public boolean isSimilar(JetUTableView arg0) {
        return false;
    }

    public boolean isTable() {
        return (getTableType() & 1) != 0;
    }

    public boolean isView() {
        return (getTableType() & 2) != 0;
    }

    public JetUField removeField(JetUField value) {
        return getFields().removeElement(value) ? value : null;
    }

    public void setParamLinks(Vector value) {
        this.paramLinks = value;
    }
}
