// Stand-in for the report engine's crosstab logic; the engine is not part of this project.
package jet.reportLogic.objectLogic.crosstabLogic;

import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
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
     * The crosstab's parts, read from its cells, in units: the width of each row header and the
     * height of each column header by depth; the aggregate sizes by header level, from the
     * outermost (0) to the innermost, under which the summaries stand one under another in a
     * vertical layout (a width a level, a height a level and summary) or side by side otherwise
     * (a width a level and summary, a height a level); each part with a gap on either side of each
     * cell. A crosstab with no cells takes its own size.
     */
    public CrosstableGeometryState(Object crosstab) {
        args = new Object[] {crosstab};
        JetRptCTCrossTab ct = (JetRptCTCrossTab) crosstab;
        CrosstableInfo info = CrosstableInfo.getCrosstableInfo(ct);
        int rows = info.getRowFldInfos().size();
        int cols = info.getColumnFldInfos().size();
        int sums = Math.max(info.getSummaryFldInfos().size(), 1);
        int across = info.isHorizontal() ? sums : 1;
        int down = info.isHorizontal() ? 1 : sums;
        rowWidths = new int[rows];
        colHeights = new int[cols];
        aggWidthList = new int[(cols + 1) * across];
        aggHeightList = new int[(rows + 1) * down];
        aggTitleWidths = new int[sums];
        aggTitleHeights = new int[sums];
        Vector cells = ct.getChildren();
        for (int i = 0; i < cells.size(); i++) {
            if (cells.elementAt(i) instanceof JetRptCTHdDBField) {
                JetRptCTHdDBField cell = (JetRptCTHdDBField) cells.elementAt(i);
                if (cell.isXheader.get() && cell.depth.get() < cols)
                    colHeights[cell.depth.get()] = cell.height.getUnit();
                else if (!cell.isXheader.get() && cell.depth.get() < rows)
                    rowWidths[cell.depth.get()] = cell.width.getUnit();
            } else if (cells.elementAt(i) instanceof JetRptCTAggField) {
                JetRptCTAggField cell = (JetRptCTAggField) cells.elementAt(i);
                int index = cell.index.get();
                int x = cell.xdepth.get() * across + (info.isHorizontal() ? index : 0);
                int y = cell.ydepth.get() * down + (info.isHorizontal() ? 0 : index);
                if (x < aggWidthList.length && y < aggHeightList.length) {
                    aggWidthList[x] = cell.width.getUnit();
                    aggHeightList[y] = cell.height.getUnit();
                }
            }
        }
        if (cells.isEmpty()) {
            aggBodyWidth = ct.width.getUnit();
            aggBodyHeight = ct.height.getUnit();
        } else {
            rowHeaderWidth = sum(rowWidths) + 2 * rows * info.getHGap();
            colHeaderHeight = sum(colHeights) + 2 * cols * info.getVGap();
            aggBodyWidth = sum(aggWidthList) + 2 * (cols + 1) * info.getHGap();
            aggBodyHeight = sum(aggHeightList) + 2 * (rows + 1) * info.getVGap();
        }
        crosstabWidth = rowHeaderWidth + aggBodyWidth;
        crosstabHeight = colHeaderHeight + aggBodyHeight;
    }

    private static int sum(int[] sizes) {
        int sum = 0;
        for (int i = 0; i < sizes.length; i++)
            sum += sizes[i];
        return sum;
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
