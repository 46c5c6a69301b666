// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import jet.controls.JetEnumeration;
import jet.report.JetRptDataContainer;

public class JetRptTableCell extends JetRptDataContainer {
    public JetEnumeration hAlignment = new JetEnumeration(this, "HAlignment");

    private int xIndex;
    private int yIndex;
    private int colNum = 1;

    public JetRptTableCell() {
    }

    /** A cell of one column and one row, at those indexes of the table. */
    public JetRptTableCell(int xIndex, int yIndex) {
        this.xIndex = xIndex;
        this.yIndex = yIndex;
    }

    public int getColNum() {
        return colNum;
    }

    /** The number of columns the cell spans, once merged. */
    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public int getRowNum() {
        return 1;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getYIndex() {
        return yIndex;
    }
}
