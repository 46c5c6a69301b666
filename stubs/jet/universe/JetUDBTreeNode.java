// Stand-in for the report engine's catalog class JetUDBTreeNode; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetUDBTreeNode extends JetObject {

    public JetString name = new JetString(this, "name");
    private boolean modified;
    private Vector children = new Vector();
    private Vector hierDataSources = new Vector();
    private Vector queries = new Vector();
    private String resourceName;
    private Vector parameters = new Vector();

    public boolean IsModified() {
        return modified;
    }

    public boolean IsQueryNameOK(String arg0, StringBuffer arg1) {
        return false;
    }

    public static JetUDBTreeNode findNodeByName(Vector arg0, String arg1) {
        return null;
    }

    public static JetUDBTreeNode findNodeByName(Vector arg0, String arg1, String arg2) {
        return null;
    }

    public Vector getChildren() {
        return children;
    }

    public JetUConnection getConnection() {
        return null;
    }

    public JetUDatabase getDatabase() {
        Object node = this;
        while (node instanceof JetObject) {
            if (node instanceof JetUDatabase) {
                return (JetUDatabase) node;
            }
            node = ((JetObject) node).getParent();
        }
        return null;
    }

    public JetUDatabase getDatabase(String arg0) {
        return null;
    }

    public JetUHierDataSource getHierDataSourceByResourceName(String value) {
        Vector list = getHierDataSources();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUHierDataSource && value != null && value.equals(((JetUHierDataSource) o).getResourceName())) {
                return (JetUHierDataSource) o;
            }
        }
        return null;
    }

    public Vector getHierDataSources() {
        return hierDataSources;
    }

    public JetUQueriable getQueriableByResourceName(String arg0) {
        return null;
    }

    public Vector getQueries() {
        return queries;
    }

    public String getResourceName() {
        return resourceName;
    }

    public JetUSummary getSummaryByResourceName(String arg0) {
        return null;
    }

    public JetUUniverse getUniverse() {
        return null;
    }

    public boolean isEqual(JetUDBTreeNode arg0) {
        return false;
    }

    public boolean isSimilar(JetUDBTreeNode arg0) {
        return false;
    }

    public boolean removeParameter(JetUParameter value) {
        return parameters.removeElement(value);
    }

    public void removeQuery(String value) {
    }

    public void setModified(boolean value) {
        this.modified = value;
    }

    public void setResourceName(String value) {
        this.resourceName = value;
    }
}
