// Stand-in for the report engine's catalog class JetUConnection; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetBoolean;
import jet.universe.psql.FileQuery;
import toolkit.db.TableInfo;

public class JetUConnection extends JetUResourceContainer {

    public JetBoolean preJoin = new JetBoolean(this, "preJoin");
    private Vector fileQueries = new Vector();
    private Vector procedures = new Vector();
    private Vector tableViews = new Vector();
    private String dateFormat;
    private int qualifiedNamePattern;
    private String timeFormat;
    private String timestampFormat;
    private Vector views = new Vector();

    public JetUFileQuery GetFileQueryByResourceName(String value) {
        Vector list = getFileQueries();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUFileQuery && value != null && value.equals(((JetUFileQuery) o).getResourceName())) {
                return (JetUFileQuery) o;
            }
        }
        return null;
    }

    public JetUTableView GetTableByResourceName(String value) {
        Vector list = getTables();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUTableView && value != null && value.equals(((JetUTableView) o).getResourceName())) {
                return (JetUTableView) o;
            }
        }
        return null;
    }

    public JetUTableView GetTableOrViewByRealName(String arg0) {
        return null;
    }

    public JetUTableView GetTableOrViewByResourceName(String arg0) {
        return null;
    }

    public JetUFileQuery addFileQuery(String arg0, FileQuery arg1) {
        return null;
    }

    public void addFileQueryAfterInit(JetUFileQuery value) {
        fileQueries.addElement(value);
    }

    public boolean addProcedure(JetUProcedure value) {
        return procedures.add(value);
    }

    public void addTableView(JetUTableView value) {
        tableViews.addElement(value);
    }

    public JetUTableView addTableView(String arg0, TableInfo arg1) {
        return null;
    }

    public JetUTableView addTableView(String arg0, int arg1, String arg2, String arg3, String arg4) {
        return null;
    }

    public boolean cnntToSameDB(JetUConnection arg0) {
        return false;
    }

    public JetUConnection createNew() {
        return null;
    }

    public TableInfo createTableInfo(String arg0, String arg1, String arg2, int arg3) throws java.sql.SQLException {
        return null;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Vector getFileQueries() {
        return fileQueries;
    }

    public JetUFolderTree getFolderTree() {
        return null;
    }

    public JetUProcedure getProcedureByResourceName(String value) {
        Vector list = getProcedures();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUProcedure && value != null && value.equals(((JetUProcedure) o).getResourceName())) {
                return (JetUProcedure) o;
            }
        }
        return null;
    }

    public Vector getProcedures() {
        return procedures;
    }

    public int getQualifiedNamePattern() {
        return qualifiedNamePattern;
    }

    public JetUSupportInfo getSupportInfo() {
        return null;
    }

    public String getTableViewBy3PartName(String arg0, String arg1, String arg2, int arg3) {
        return null;
    }

    public Vector getTableViews() {
        return tableViews;
    }

    public Vector getTableViews(int arg0) {
        return new Vector();
    }

    public JetUTableView getTableViewsByResourceName(String arg0, int arg1) {
        return null;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getTimestampFormat() {
        return timestampFormat;
    }

    public Vector getViews() {
        return views;
    }

    public boolean isPreJoin() {
        return false;
    }

    public JetUTableView remove(JetUTableView value) {
        return getTableViews().removeElement(value) ? value : null;
    }

    public void removeFileQUery(String value) {
    }

    public boolean removeFileQuery(JetUFileQuery value) {
        return fileQueries.removeElement(value);
    }

    public boolean removeProcedure(JetUProcedure value) {
        return procedures.removeElement(value);
    }

    public void removeProcedure(String value) {
        Vector list = getProcedures();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(((JetUDBTreeNode) list.elementAt(i)).getResourceName())) {
                list.removeElementAt(i);
            }
        }
    }

    public void setDateFormat(String value) {
        this.dateFormat = value;
    }

    public void setQualifiedNamePattern(int value) {
        this.qualifiedNamePattern = value;
    }

    public void setTimeFormat(String value) {
        this.timeFormat = value;
    }

    public void setTimestampFormat(String value) {
        this.timestampFormat = value;
    }
}
