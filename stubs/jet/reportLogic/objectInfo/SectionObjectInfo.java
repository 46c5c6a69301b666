// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

import jet.controls.JetObject;
import jet.dataengine.api.expression.IExpression;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptDataSet;

public class SectionObjectInfo {
    public static boolean countInvisibleSection;
    public static int separatorWidth;
    private AdvanceOption advOption;
    private boolean alignSummaryVertically;
    private Vector children = new Vector();
    private JetRptDataSet dataSet;
    private IExpression filter;
    private Vector footerInfos = new Vector();
    private Vector groupInfos = new Vector();
    private Vector headerInfos = new Vector();
    private int height;
    private boolean horizontal;
    private boolean inheritDataSet;
    private Vector pageFooterInfos = new Vector();
    private Vector pageHeaderInfos = new Vector();
    private PageInfo pageInfo;
    private Vector sortInfos = new Vector();
    private String style;
    private boolean styleInherit;
    private int width;

    public void addChild(Object arg0) {
        children.add(arg0);
    }

    public void addFooterInfo(FooterInfo arg0) {
        footerInfos.add(arg0);
    }

    public void addHeaderInfo(HeaderInfo arg0) {
        headerInfos.add(arg0);
    }

    public void addPageFooterInfo(FooterInfo arg0) {
        pageFooterInfos.add(arg0);
    }

    public void addPageHeaderInfo(HeaderInfo arg0) {
        pageHeaderInfos.add(arg0);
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

    /** The child at that index: a group info, or the detail info ending the chain. */
    public Object getChild(int index) {
        return children.get(index);
    }

    public Vector getChildren() {
        return children;
    }

    public JetRptDataSet getDataSet() {
        return dataSet;
    }

    public IExpression getFilter() {
        return filter;
    }

    public FooterInfo getFooterInfo(int index) {
        return (FooterInfo) footerInfos.get(index);
    }

    public Vector getFooterInfos() {
        return footerInfos;
    }

    public Vector getGroupInfos() {
        return groupInfos;
    }

    public HeaderInfo getHeaderInfo(int index) {
        return (HeaderInfo) headerInfos.get(index);
    }

    public Vector getHeaderInfos() {
        return headerInfos;
    }

    public FooterInfo getPageFooterInfo(int index) {
        return (FooterInfo) pageFooterInfos.get(index);
    }

    public Vector getPageFooterInfos() {
        return pageFooterInfos;
    }

    public HeaderInfo getPageHeaderInfo(int index) {
        return (HeaderInfo) pageHeaderInfos.get(index);
    }

    public Vector getPageHeaderInfos() {
        return pageHeaderInfos;
    }

    /**
     * The section's info: its data set, orientation, style ("" for none), an empty header and
     * footer, and the chain of its group panels, each inside the one before, as group infos by
     * their group-by fields (with an empty header and footer too) down to the detail with a field
     * info for each DB or parameter field of the section's detail band.
     */
    public static SectionObjectInfo getSectionObjectInfo(JetRptSectionObject arg0) {
        SectionObjectInfo info = new SectionObjectInfo();
        info.setDataSet(arg0.getDataSet());
        info.setInheritDataSet(arg0.dataInherit.get());
        info.setHorizontal(arg0.horizontal.get());
        info.setStyleInherit(arg0.styleInherit.get());
        info.setStyle(arg0.styleName.get() == null ? "" : arg0.styleName.get());
        info.addHeaderInfo(new HeaderInfo(new Vector()));
        info.addFooterInfo(new FooterInfo(new Vector()));
        Vector level = info.getChildren();
        JetRptBreakContainer section = arg0;
        while (section.getGroupPanels().size() > 0) {
            JetRptGroupPanel panel = (JetRptGroupPanel) section.getGroupPanels().firstElement();
            GroupInfo group = new GroupInfo(null, panel.groupBy.get(), 0);
            group.setInstName(panel.getInstName());
            group.addHeaderInfo(new HeaderInfo(new Vector()));
            group.addFooterInfo(new FooterInfo(new Vector()));
            level.add(group);
            level = group.getChildren();
            section = panel;
        }
        Vector fields = new Vector();
        JetObject detail = TableInfo.child(section, JetRptDetailPanel.class);
        if (detail != null)
            TableInfo.fields(detail.getChildren(), fields);
        level.add(new DetailInfo(fields, false, false, false));
        return info;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public Vector getSortInfos() {
        return sortInfos;
    }

    public String getStyle() {
        return style;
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

    public void setChildren(Vector children) {
        this.children = children;
    }

    public void setDataSet(JetRptDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setFilter(IExpression filter) {
        this.filter = filter;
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

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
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
