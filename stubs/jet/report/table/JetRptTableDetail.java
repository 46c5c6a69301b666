// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import java.util.Vector;

public class JetRptTableDetail extends JetRptTableRowObject {
    private Vector tableCells = new Vector();

    public Vector getTableCells() {
        return tableCells;
    }
}
