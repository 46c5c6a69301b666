// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.Vector;

import jet.controls.*;

public class JetRptCTCrossTab extends JetRptDataContainer {
    public JetBoolean columnTotalOnLeft = new JetBoolean(this, "ColumnTotalOnLeft");
    public JetUnitNumber hGap = new JetUnitNumber(this, "HGap");
    public JetBoolean hasborder = new JetBoolean(this, "Hasborder");
    public JetBoolean rowTotalOnTop = new JetBoolean(this, "RowTotalOnTop");
    public JetUnitNumber vGap = new JetUnitNumber(this, "VGap");
    public JetBoolean verticalLayout = new JetBoolean(this, "VerticalLayout");
    private jet.reportLogic.objectInfo.CrosstableInfo crosstableInfo;

    /** The info the crosstab was made from. */
    public jet.reportLogic.objectInfo.CrosstableInfo getCrosstableInfo() {
        return crosstableInfo;
    }

    public void setCrosstableInfo(jet.reportLogic.objectInfo.CrosstableInfo info) {
        this.crosstableInfo = info;
    }

    /** The header cell of the column (isXheader) or row fields at that depth, or null. */
    public JetRptDBField getCTHdDBField(boolean isXheader, int depth) {
        Vector cells = childrenOf(JetRptCTHdDBField.class);
        for (int i = 0; i < cells.size(); i++) {
            JetRptCTHdDBField cell = (JetRptCTHdDBField) cells.elementAt(i);
            if (cell.isXheader.get() == isXheader && cell.depth.get() == depth)
                return cell;
        }
        return null;
    }

    public JetRptTextField getTitleObject() {
        return null;
    }
}
