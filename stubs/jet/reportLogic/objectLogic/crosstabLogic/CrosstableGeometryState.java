// Stand-in for the report engine's crosstab logic; the engine is not part of this project.
package jet.reportLogic.objectLogic.crosstabLogic;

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

    public CrosstableGeometryState(Object crosstab) {
        args = new Object[] {crosstab};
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
