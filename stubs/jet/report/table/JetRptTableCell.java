// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import java.util.Vector;

import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.report.JetRptDataContainer;

public class JetRptTableCell extends JetRptDataContainer {
    /** The one its saved objects were written with while its row index was only the one it was made with, so they still load. */
    private static final long serialVersionUID = 4252849960526274160L;

    public JetEnumeration hAlignment = new JetEnumeration(this, "HAlignment");

    private int xIndex;
    private int yIndex;
    /** The number of columns the cell spans, kept as a property so that an undo of a merge puts it back. */
    private JetNumber colNum = new JetNumber(this, "ColNum", 1);

    public JetRptTableCell() {
    }

    /** A cell of one column and one row, at those indexes of the table. */
    public JetRptTableCell(int xIndex, int yIndex) {
        this.xIndex = xIndex;
        this.yIndex = yIndex;
    }

    public int getColNum() {
        return colNum.intValue();
    }

    /** The number of columns the cell spans, once merged. */
    public void setColNum(int colNum) {
        this.colNum.set(colNum);
    }

    /**
     * The number of rows the cell spans: its own and each next row of its table that has no cell
     * over its columns.
     */
    public int getRowNum() {
        Vector rows = rows();
        int rowNum = 1;
        for (int i = rows.indexOf(getParent()) + 1; i > 0 && i < rows.size() && !covered((JetRptTableRowObject) rows.get(i)); i++)
            rowNum++;
        return rowNum;
    }

    /** The rows of the table the cell lies in, else none. */
    private Vector rows() {
        JetObject table = this;
        while (table != null && !(table instanceof JetRptNewTable))
            table = (JetObject) table.getParent();
        return table == null ? new Vector() : ((JetRptNewTable) table).getAllRows();
    }

    private boolean covered(JetRptTableRowObject row) {
        for (int i = 0; i < row.getTableCells().size(); i++) {
            JetRptTableCell cell = (JetRptTableCell) row.getTableCells().get(i);
            if (cell.xIndex < xIndex + getColNum() && xIndex < cell.xIndex + cell.getColNum())
                return true;
        }
        return false;
    }

    public int getXIndex() {
        return xIndex;
    }

    /** The index of its row among its table's rows, else the one it was made with. */
    public int getYIndex() {
        int row = rows().indexOf(getParent());
        return row < 0 ? yIndex : row;
    }
}
