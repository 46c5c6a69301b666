// Stand-in for the report engine's catalog class JetUWherePortion; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class JetUWherePortion extends JetUResourceEntity {

    private Vector groups = new Vector();
    private Vector mappingFields = new Vector();
    private String queryName;
    private String wherePortion;
    // Made of condition groups (true) or of SQL text (false).
    private boolean structured;

    public JetUWherePortion() {
    }

    public JetUWherePortion(String arg0, String arg1, String arg2) {
        setResourceName(arg0);
        setWherePortion(arg2);
    }

    public JetUWherePortion(String arg0, String arg1, Vector arg2) {
        setResourceName(arg0);
        setGroups(arg2);
    }

    public static Vector checkIfWhereportionValidToQuery(JetUDatabase arg0, JetUQuery arg1, String arg2) {
        return new Vector();
    }

    public JetUWherePortion cloneEntity() {
        return (JetUWherePortion) super.cloneEntity();
    }

    public Vector getGroups() {
        return groups;
    }

    public Vector getMappingFields() {
        return mappingFields;
    }

    public String getQueryName() {
        return queryName;
    }

    public String getWherePortion() {
        return wherePortion;
    }

    public boolean isStructured() {
        return structured;
    }

    public void setGroups(Vector value) {
        this.groups = value;
        structured = true;
    }

    public void setQueryName(String value) {
        this.queryName = value;
    }

    public void setWherePortion(String value) {
        this.wherePortion = value;
        structured = false;
    }
}
