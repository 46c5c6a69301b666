// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableRowObject;

public class MergeTableCellsBuilder extends ActionBuilder {
    public MergeTableCellsBuilder(Object report, Object table, Object selObjs) {
        super(report, table, selObjs);
    }

    /**
     * Merges the selected cells, side by side in one row, into the leftmost one, which then spans
     * their columns: arguments (report, table, cells).
     */
    protected Vector apply() {
        Vector cells = (Vector) args[2];
        JetRptTableCell first = (JetRptTableCell) cells.get(0);
        int colNum = 0;
        for (int i = 0; i < cells.size(); i++) {
            JetRptTableCell cell = (JetRptTableCell) cells.get(i);
            if (cell.getXIndex() < first.getXIndex())
                first = cell;
            colNum += cell.getColNum();
        }
        for (int i = 0; i < cells.size(); i++) {
            JetRptTableCell cell = (JetRptTableCell) cells.get(i);
            if (cell != first) {
                ((JetRptTableRowObject) cell.getParent()).remove(cell);
            }
        }
        first.setColNum(colNum);
        Vector result = new Vector();
        result.add(args[1]);
        return result;
    }
}
