// Stand-in for the report engine's tabular objects; the engine is not part of this project.
package jet.report.tabular;

import java.util.Vector;
import jet.controls.JetColor;
import jet.controls.JetUnitNumber;
import jet.report.JetRptDataContainer;
import jet.reportLogic.objectLogic.tabularLogic.GridCell;

public class JetRptTabular extends JetRptDataContainer {
    public JetColor bottomBorderColor = new JetColor(this, "BottomBorderColor");
    public JetUnitNumber bottomBorderWidth = new JetUnitNumber(this, "BottomBorderWidth");
    public JetUnitNumber bottomPadding = new JetUnitNumber(this, "BottomPadding");
    public JetColor leftBorderColor = new JetColor(this, "LeftBorderColor");
    public JetUnitNumber leftBorderWidth = new JetUnitNumber(this, "LeftBorderWidth");
    public JetUnitNumber leftPadding = new JetUnitNumber(this, "LeftPadding");
    public JetColor rightBorderColor = new JetColor(this, "RightBorderColor");
    public JetUnitNumber rightBorderWidth = new JetUnitNumber(this, "RightBorderWidth");
    public JetUnitNumber rightPadding = new JetUnitNumber(this, "RightPadding");
    public JetColor topBorderColor = new JetColor(this, "TopBorderColor");
    public JetUnitNumber topBorderWidth = new JetUnitNumber(this, "TopBorderWidth");
    public JetUnitNumber topPadding = new JetUnitNumber(this, "TopPadding");
    private int[] borderSpacing = new int[2];
    private Vector columnGroups = new Vector();

    public int[] getBorderSpacing() {
        return borderSpacing;
    }

    public GridCell[] getCells(JetRptTabularCell cell) {
        return new GridCell[0];
    }

    public Vector getColumnGroups() {
        return columnGroups;
    }

    public JetRptTabularCell getTabularCell(int index) {
        JetRptTabularCell[] cells = getTabularCells();
        return index >= 0 && index < cells.length ? cells[index] : null;
    }

    /** The cells among the children, in order. */
    public JetRptTabularCell[] getTabularCells() {
        Vector cells = childrenOf(JetRptTabularCell.class);
        return (JetRptTabularCell[]) cells.toArray(new JetRptTabularCell[cells.size()]);
    }

    public JetRptTabularColumns getTabularColumns() {
        return (JetRptTabularColumns) childOf(JetRptTabularColumns.class, null);
    }

    public JetRptTabularRows getTabularRows() {
        return (JetRptTabularRows) childOf(JetRptTabularRows.class, null);
    }
}
