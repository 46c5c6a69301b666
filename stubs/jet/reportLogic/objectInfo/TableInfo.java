// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

import jet.controls.JetObject;
import jet.dataengine.api.expression.IExpression;
import jet.report.JetRptDBField;
import jet.report.JetRptParameterField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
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

    /** The groups of the table: each group info among its children and theirs, outer ones first. */
    public Vector getGroupInfos() {
        Vector groups = new Vector();
        groups(children, groups);
        return groups;
    }

    private static void groups(Vector level, Vector groups) {
        for (int i = 0; i < level.size(); i++) {
            if (level.get(i) instanceof GroupInfo) {
                groups.add(level.get(i));
                groups(((GroupInfo) level.get(i)).getChildren(), groups);
            }
        }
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

    /**
     * The table's info: its data set, orientation, size, style ("" for none), an empty header and
     * footer, and the chain of its groups, each inside the one before, as group infos by their
     * group-by fields (named as the groups, with an empty header and footer) down to the detail
     * with a field info for each DB or parameter field of the table's detail row.
     */
    public static TableInfo getTableInfo(JetRptNewTable arg0) {
        TableInfo info = new TableInfo(null, null, new Vector());
        info.setDataSet(arg0.getDataSet());
        info.setInheritDataSet(arg0.dataInherit.get());
        info.setHorizontal(arg0.horizontal.get());
        info.setWidth(arg0.width.getUnit());
        info.setHeight(arg0.height.getUnit());
        info.setStyleInherit(arg0.styleInherit.get());
        info.setStyle(arg0.styleFile.get() == null ? "" : arg0.styleFile.get());
        info.setHeaderInfo(new HeaderInfo(new Vector()));
        info.setFooterInfo(new FooterInfo(new Vector()));
        info.setAdvOption(new AdvanceOption());
        Vector level = info.getChildren();
        JetObject holder = arg0;
        for (JetRptTableGroup group; (group = (JetRptTableGroup) child(holder, JetRptTableGroup.class)) != null; holder = group) {
            GroupInfo groupInfo = new GroupInfo(group.blColumnName.get(), group.groupBy.get(), 0);
            groupInfo.setInstName(group.getInstName());
            groupInfo.addHeaderInfo(new HeaderInfo(new Vector()));
            groupInfo.addFooterInfo(new FooterInfo(new Vector()));
            level.add(groupInfo);
            level = groupInfo.getChildren();
        }
        Vector fields = new Vector();
        JetRptTableDetail detail = (JetRptTableDetail) child(holder, JetRptTableDetail.class);
        Vector cells = detail == null ? new Vector() : detail.getTableCells();
        for (int i = 0; i < cells.size(); i++)
            fields(((JetRptTableCell) cells.get(i)).getChildren(), fields);
        level.add(new DetailInfo(fields, false, false, false));
        return info;
    }

    /** Adds a field info for each DB or parameter field of those objects to fields. */
    static void fields(Vector objects, Vector fields) {
        for (int j = 0; j < objects.size(); j++) {
            if (objects.get(j) instanceof JetRptDBField) {
                String name = ((JetRptDBField) objects.get(j)).columnName.get();
                fields.add(new DisplayFieldInfo(null, name, name, null));
            } else if (objects.get(j) instanceof JetRptParameterField) {
                String name = ((JetRptParameterField) objects.get(j)).param.get();
                DisplayFieldInfo field = new DisplayFieldInfo(null, name, name, null);
                field.setFieldType(45);
                fields.add(field);
            }
        }
    }

    /** The first child of the object of that type, else null. */
    public static JetObject child(JetObject obj, Class type) {
        for (int i = 0; i < obj.getChildren().size(); i++)
            if (type.isInstance(obj.getChildren().get(i)))
                return (JetObject) obj.getChildren().get(i);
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
