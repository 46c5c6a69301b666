// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

import jet.dataengine.api.expression.IExpression;
import jet.report.table.JetRptNewTable;
import jet.reportset.JetRptDataSet;

public class TableInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private AdvanceOption advOption;
    private boolean alignSummaryVertically;
    private Vector children = new Vector();
    private Vector columnInfos = new Vector();
    private JetRptDataSet dataSet;
    private IExpression filter;
    private FooterInfo footerInfo;
    private Vector groupInfos = new Vector();
    private HeaderInfo headerInfo;
    private int height;
    private boolean horizontal;
    private boolean inheritDataSet;
    private Vector sortInfos = new Vector();
    private String style;
    private boolean styleInherit;
    private int width;

    public TableInfo(Object arg0, Object arg1, Vector arg2) {
        args = new Object[] {arg0, arg1, arg2};
    }

    public void addChild(Object arg0) {
        children.add(arg0);
    }

    public void addSortInfo(SortInfo arg0) {
        sortInfos.add(arg0);
    }

    public void addSortInfo(int arg0, SortInfo arg1) {
        sortInfos.add(arg0, arg1);
    }

    public void clearChildren() {
        children.clear();
    }

    public AdvanceOption getAdvOption() {
        return advOption;
    }

    /** A group or, at the end of the chain, the detail. */
    public Object getChild(int index) {
        return children.get(index);
    }

    public Vector getChildren() {
        return children;
    }

    public Vector getColumnInfos() {
        return columnInfos;
    }

    public JetRptDataSet getDataSet() {
        return dataSet;
    }

    public IExpression getFilter() {
        return filter;
    }

    public FooterInfo getFooterInfo() {
        return footerInfo;
    }

    public Vector getGroupInfos() {
        return groupInfos;
    }

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public int getHeight() {
        return height;
    }

    public Vector getSortInfos() {
        return sortInfos;
    }

    public String getStyle() {
        return style;
    }

    public static TableInfo getTableInfo(JetRptNewTable arg0) {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isInheritDataSet() {
        return inheritDataSet;
    }

    public boolean isStyleInherit() {
        return styleInherit;
    }

    public void removeChild(int arg0) {
        children.remove(arg0);
    }

    public void removeSortInfo(SortInfo arg0) {
        sortInfos.remove(arg0);
    }

    public void setAdvOption(AdvanceOption advOption) {
        this.advOption = advOption;
    }

    public void setAlignSummaryVertically(boolean alignSummaryVertically) {
        this.alignSummaryVertically = alignSummaryVertically;
    }

    public void setDataSet(JetRptDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setFilter(IExpression filter) {
        this.filter = filter;
    }

    public void setFooterInfo(FooterInfo footerInfo) {
        this.footerInfo = footerInfo;
    }

    public void setHeaderInfo(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setInheritDataSet(boolean inheritDataSet) {
        this.inheritDataSet = inheritDataSet;
    }

    public void setSortInfos(Vector sortInfos) {
        this.sortInfos = sortInfos;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStyleInherit(boolean styleInherit) {
        this.styleInherit = styleInherit;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
