// Stand-in for the report engine's catalog class JetUConnection; the engine is not part of this project.
package jet.universe;

import java.util.Objects;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetBoolean;
import jet.universe.psql.FileQuery;
import toolkit.db.ColumnInfo;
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
    private JetUSupportInfo supportInfo = new JetUSupportInfo();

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

    public JetUTableView GetTableOrViewByRealName(String value) {
        for (int i = 0; i < tableViews.size(); i++) {
            if (((JetUTableView) tableViews.elementAt(i)).getTableName().equals(value)) {
                return (JetUTableView) tableViews.elementAt(i);
            }
        }
        return null;
    }

    public JetUTableView GetTableOrViewByResourceName(String value) {
        return (JetUTableView) findNodeByName(tableViews, value);
    }

    /** An imported SQL of that name, running the statement of the file query. */
    public JetUFileQuery addFileQuery(String value, FileQuery query) {
        JetUFileQuery fileQuery = new JetUFileQuery(query);
        fileQuery.setResourceName(value);
        fileQueries.addElement(fileQuery);
        fileQuery.setParent(this);
        changed();
        return fileQuery;
    }

    public void addFileQueryAfterInit(JetUFileQuery value) {
        fileQueries.addElement(value);
    }

    public boolean addProcedure(JetUProcedure value) {
        return procedures.add(value);
    }

    public void addTableView(JetUTableView value) {
        tableViews.addElement(value);
        value.setParent(this);
        changed();
    }

    /** A table (or a view, for table type 2) of that name with a field for each column read into the info. */
    public JetUTableView addTableView(String value, TableInfo info) {
        JetUTableView table = info.getTableType() == 2 ? (JetUTableView) new JetUView() : new JetUTable();
        table.setResourceName(value);
        table.setTableName(info.getTableName());
        table.setQualifier(info.getQualifierName());
        table.setOwner(info.getOwnerName());
        table.tableType.set(Integer.valueOf(info.getTableType()));
        for (int i = 0; i < info.getColumns().size(); i++) {
            ColumnInfo column = (ColumnInfo) info.getColumns().elementAt(i);
            table.addField(new JetUField(column.strName, "", new DbColDesc(column.strName, column.sqlType, column.precision, column.scale, column.nullable)));
        }
        addTableView(table);
        return table;
    }

    public JetUTableView addTableView(String arg0, int arg1, String arg2, String arg3, String arg4) {
        return null;
    }

    /** Whether the connection is of the same kind and name (a JDBC connection's is its URL) as this one. */
    public boolean cnntToSameDB(JetUConnection arg0) {
        return arg0 != null && arg0.getClass() == getClass() && getResourceName() != null
                && getResourceName().equals(arg0.getResourceName());
    }

    public JetUConnection createNew() {
        return (JetUConnection) super.createNew();
    }

    /** The table with its columns; reading them is the JDBC connection's. */
    public TableInfo createTableInfo(String qualifier, String owner, String tableName, int tableType) throws java.sql.SQLException {
        return new TableInfo(qualifier, owner, tableName, tableType);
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
        return supportInfo;
    }

    /** The name of the table or view of that type (a mask of 1 table, 2 view) with that qualifier, owner and name. */
    public String getTableViewBy3PartName(String qualifier, String owner, String tableName, int type) {
        Vector list = getTableViews(type);
        for (int i = 0; i < list.size(); i++) {
            JetUTableView table = (JetUTableView) list.elementAt(i);
            if (table.getTableName().equals(tableName) && Objects.equals(table.getQualifier(), qualifier) && Objects.equals(table.getOwner(), owner)) {
                return table.getResourceName();
            }
        }
        return null;
    }

    public Vector getTableViews() {
        return tableViews;
    }

    /** The tables and views whose type has a bit of the mask (1 tables, 2 views). */
    public Vector getTableViews(int type) {
        Vector list = new Vector();
        for (int i = 0; i < tableViews.size(); i++) {
            if ((((JetUTableView) tableViews.elementAt(i)).getTableType() & type) != 0) {
                list.addElement(tableViews.elementAt(i));
            }
        }
        return list;
    }

    public JetUTableView getTableViewsByResourceName(String value, int type) {
        return (JetUTableView) findNodeByName(getTableViews(type), value);
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getTimestampFormat() {
        return timestampFormat;
    }

    /** The tables among the tables and views. */
    public Vector getTables() {
        return getTableViews(1);
    }

    /** The views among the tables and views. */
    public Vector getViews() {
        return getTableViews(2);
    }

    public boolean isPreJoin() {
        return false;
    }

    public JetUTableView remove(JetUTableView value) {
        return drop(tableViews, value) ? value : null;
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
