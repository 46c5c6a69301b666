// Stand-in for the report engine's catalog class JetUFldQueryField; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import toolkit.db.PsqlTable;

public class JetUFldQueryField extends JetUQueryField {

    private Vector tableAlias = new Vector();

    /** The field of the table the column is taken from. */
    public JetUField getRefField() {
        JetUTableView table = getTable();
        return table == null ? null : table.getFieldByResourceName(getFldName());
    }

    /** The connection's table or view the column is taken from. */
    public JetUTableView getTable() {
        JetUConnection connection = getParent() instanceof JetUQuery ? ((JetUQuery) getParent()).getPsqlQuery().getUConnection() : null;
        return connection == null || getPsqlSelColumn().table == null ? null : connection.GetTableOrViewByResourceName(getPsqlSelColumn().table.getMappingName());
    }

    public String getTableName() {
        return getPsqlSelColumn().getTableName();
    }

    public Vector getTableAlias() {
        return tableAlias;
    }

    /** The table's alias in the query, else its name there. */
    public String getTableShowName() {
        PsqlTable table = getPsqlSelColumn().table;
        return table == null ? null : table.getCorrelationName() != null ? table.getCorrelationName() : table.getMappingName();
    }

    public boolean isMediaField() {
        return false;
    }
}
