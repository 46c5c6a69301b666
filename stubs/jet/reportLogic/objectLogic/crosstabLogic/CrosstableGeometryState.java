// Stand-in for the report engine's crosstab logic; the engine is not part of this project.
package jet.reportLogic.objectLogic.crosstabLogic;

import jet.report.JetRptCTCrossTab;
import jet.reportLogic.objectInfo.CrosstableInfo;

public class CrosstableGeometryState {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private int aggBodyHeight;
    private int aggBodyWidth;
    public int[] aggHeightList;
    public int[] aggTitleHeights;
    public int[] aggTitleWidths;
    public int[] aggWidthList;
    private int colHeaderHeight;
    public int[] colHeights;
    private int crosstabHeight;
    private int crosstabWidth;
    private int horizontalAggTitleListHeight;
    private int rowHeaderWidth;
    public int[] rowWidths;
    private int verticalAggTitleListWidth;

    /**
     * The crosstab's parts: a size for each row header, column header and aggregation of its
     * info, none laid out; the aggregation body takes the crosstab's own size, in units.
     */
    public CrosstableGeometryState(Object crosstab) {
        args = new Object[] {crosstab};
        JetRptCTCrossTab ct = (JetRptCTCrossTab) crosstab;
        CrosstableInfo info = CrosstableInfo.getCrosstableInfo(ct);
        int sums = info.getSummaryFldInfos().size();
        rowWidths = new int[info.getRowFldInfos().size()];
        colHeights = new int[info.getColumnFldInfos().size()];
        aggWidthList = new int[sums];
        aggHeightList = new int[sums];
        aggTitleWidths = new int[sums];
        aggTitleHeights = new int[sums];
        crosstabWidth = ct.width.getUnit();
        crosstabHeight = ct.height.getUnit();
        aggBodyWidth = crosstabWidth;
        aggBodyHeight = crosstabHeight;
    }

    public int getAggBodyHeight() {
        return aggBodyHeight;
    }

    public int getAggBodyWidth() {
        return aggBodyWidth;
    }

    public int getColHeaderHeight() {
        return colHeaderHeight;
    }

    public int getCrosstabHeight() {
        return crosstabHeight;
    }

    public int getCrosstabWidth() {
        return crosstabWidth;
    }

    public int getHorizontalAggTitleListHeight() {
        return horizontalAggTitleListHeight;
    }

    public int getRowHeaderWidth() {
        return rowHeaderWidth;
    }

    public int getVerticalAggTitleListWidth() {
        return verticalAggTitleListWidth;
    }
}
