// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

import jet.dataengine.api.expression.IExpression;
import jet.report.JetRptCTCrossTab;
import jet.reportset.JetRptDataSet;

public class CrosstableInfo implements java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private int boundary;
    private Vector columnFldInfos = new Vector();
    private boolean columnTotalOnLeft;
    private JetRptDataSet dataSet;
    private transient IExpression filter;
    private int hGap;
    private boolean horizontal;
    private boolean inheritDataSet;
    private boolean outSetTitle;
    private int position;
    private boolean repeatAgg;
    private boolean repeatColumnHeader;
    private Vector rowFldInfos = new Vector();
    private boolean rowTotalOnTop;
    private String style;
    private boolean styleInherit;
    private Vector summaryFldInfos = new Vector();
    private boolean suppressXHeaderGroundTotal;
    private boolean suppressXHeaderSubTotal;
    private boolean suppressYHeaderGroundTotal;
    private boolean suppressYHeaderSubTotal;
    private boolean tableStyle;
    private int vGap;

    public CrosstableInfo(Object arg0, Object arg1, Vector columnFldInfos, Vector rowFldInfos, Vector summaryFldInfos) {
        args = new Object[] {arg0, arg1, columnFldInfos, rowFldInfos, summaryFldInfos};
        this.columnFldInfos = columnFldInfos;
        this.rowFldInfos = rowFldInfos;
        this.summaryFldInfos = summaryFldInfos;
    }

    public int getBoundary() {
        return boundary;
    }

    public Vector getColumnFldInfos() {
        return columnFldInfos;
    }

    /** The info the crosstab was made from; an empty one for a crosstab made without. */
    public static CrosstableInfo getCrosstableInfo(JetRptCTCrossTab arg0) {
        return arg0.getCrosstableInfo() != null ? arg0.getCrosstableInfo() : new CrosstableInfo(null, null, new Vector(), new Vector(), new Vector());
    }

    public JetRptDataSet getDataSet() {
        return dataSet;
    }

    public IExpression getFilter() {
        return filter;
    }

    public int getHGap() {
        return hGap;
    }

    public int getPosition() {
        return position;
    }

    public Vector getRowFldInfos() {
        return rowFldInfos;
    }

    public Vector getSummaryFldInfos() {
        return summaryFldInfos;
    }

    public int getVGap() {
        return vGap;
    }

    public boolean isColumnTotalOnLeft() {
        return columnTotalOnLeft;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isOutSetTitle() {
        return outSetTitle;
    }

    public boolean isRepeatAgg() {
        return repeatAgg;
    }

    public boolean isRowTotalOnTop() {
        return rowTotalOnTop;
    }

    public boolean isSuppressXHeaderGroundTotal() {
        return suppressXHeaderGroundTotal;
    }

    public boolean isSuppressXHeaderSubTotal() {
        return suppressXHeaderSubTotal;
    }

    public boolean isSuppressYHeaderGroundTotal() {
        return suppressYHeaderGroundTotal;
    }

    public boolean isSuppressYHeaderSubTotal() {
        return suppressYHeaderSubTotal;
    }

    public boolean isTableStyle() {
        return tableStyle;
    }

    public void setBoundary(int boundary) {
        this.boundary = boundary;
    }

    public void setColumnTotalOnLeft(boolean columnTotalOnLeft) {
        this.columnTotalOnLeft = columnTotalOnLeft;
    }

    public void setDataSet(JetRptDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setFilter(IExpression filter) {
        this.filter = filter;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setInheritDataSet(boolean inheritDataSet) {
        this.inheritDataSet = inheritDataSet;
    }

    public void setOutSetTitle(boolean outSetTitle) {
        this.outSetTitle = outSetTitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRepeatAgg(boolean repeatAgg) {
        this.repeatAgg = repeatAgg;
    }

    public void setRepeatColumnHeader(boolean repeatColumnHeader) {
        this.repeatColumnHeader = repeatColumnHeader;
    }

    public void setRowTotalOnTop(boolean rowTotalOnTop) {
        this.rowTotalOnTop = rowTotalOnTop;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStyleInherit(boolean styleInherit) {
        this.styleInherit = styleInherit;
    }

    public void setSuppressXHeaderGroundTotal(boolean suppressXHeaderGroundTotal) {
        this.suppressXHeaderGroundTotal = suppressXHeaderGroundTotal;
    }

    public void setSuppressXHeaderSubTotal(boolean suppressXHeaderSubTotal) {
        this.suppressXHeaderSubTotal = suppressXHeaderSubTotal;
    }

    public void setSuppressYHeaderGroundTotal(boolean suppressYHeaderGroundTotal) {
        this.suppressYHeaderGroundTotal = suppressYHeaderGroundTotal;
    }

    public void setSuppressYHeaderSubTotal(boolean suppressYHeaderSubTotal) {
        this.suppressYHeaderSubTotal = suppressYHeaderSubTotal;
    }

    public void setTableStyle(boolean tableStyle) {
        this.tableStyle = tableStyle;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }
}
