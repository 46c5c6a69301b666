// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import java.util.Vector;
import jet.report.JetRptDataContainer;

public class JetRptTableRowObject extends JetRptDataContainer {
    private Vector tableCells = new Vector();

    public String getInstancePrefix() {
        return null;
    }

    public Vector getTableCells() {
        return tableCells;
    }

    public boolean isInline() {
        return false;
    }
}
