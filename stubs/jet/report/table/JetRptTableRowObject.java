// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import java.util.Vector;

import jet.controls.JetString;
import jet.report.JetRptDataContainer;

public class JetRptTableRowObject extends JetRptDataContainer {
    /** The row's label on the table, its instance prefix until the user names it. */
    public JetString label = new JetString(this, "Label", getInstancePrefix());

    /** The cells of the row, in order: its children that are cells. */
    public Vector getTableCells() {
        return childrenOf(JetRptTableCell.class);
    }

    public boolean isInline() {
        return false;
    }
}
