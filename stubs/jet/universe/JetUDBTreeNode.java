// Stand-in for the report engine's catalog class JetUDBTreeNode; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetUDBTreeNode extends JetObject {

    public JetString name = new JetString();
    private Vector formulas = new Vector();
    private Vector hierDataSources = new Vector();
    private Vector parameters = new Vector();
    private Vector queries = new Vector();
    private String resourceName;
    private boolean modified;

    public JetUQuery GetQueryByResourceName(String arg0) {
        return null;
    }

    public boolean IsMappingNameOK(String arg0, StringBuffer arg1) {
        return false;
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

    public JetUConnection getConnection() {
        return null;
    }

    public JetUDatabase getDatabase() {
        return null;
    }

    public JetUDatabase getDatabase(String arg0) {
        return null;
    }

    public Vector getFormulas() {
        return formulas;
    }

    public JetUHierDataSource getHierDataSourceByResourceName(JetUQueriable arg0) {
        return null;
    }

    public Vector getHierDataSources() {
        return hierDataSources;
    }

    public Vector getParameters() {
        return parameters;
    }

    public JetUQueriable getQueriableByResourceName(String arg0) {
        return null;
    }

    public Vector getQueries() {
        return queries;
    }

    public JetUResourceEntity getResourceByName(String arg0) {
        return null;
    }

    public String getResourceName() {
        return resourceName;
    }

    public DbColDesc getSQLType(String arg0, String arg1) {
        return null;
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
        queries.removeElement(value);
    }

    public void rename(String arg0) {
    }

    public void setModified(boolean value) {
        this.modified = value;
    }

    public void setResourceName(String value) {
        this.resourceName = value;
    }
}
