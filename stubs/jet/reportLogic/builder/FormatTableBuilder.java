// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.JetRptParameterField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.action.Action;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportLogic.objectInfo.TableInfo;

public class FormatTableBuilder extends ActionBuilder {
    public FormatTableBuilder(Object report, Object table, Object info) {
        super(report, table, info);
    }

    /**
     * The action; the table's lists of columns are kept apart from its tree of objects, so its
     * undo and redo also put them back as they were before and after.
     */
    public Action build() {
        final Action action = super.build();
        final JetRptNewTable table = (JetRptNewTable) args[1];
        return new Action() {
            private Vector[] before;
            private Vector[] after;

            public Vector doAction() {
                if (before == null)
                    before = columns(table, null);
                Vector done = action.doAction();
                after = columns(table, after);
                return done;
            }

            public void undoAction() {
                action.undoAction();
                columns(table, before);
            }
        };
    }

    /** Puts the table's lists of columns as kept, if given; returns copies of them as they are. */
    private static Vector[] columns(JetRptNewTable table, Vector[] kept) {
        Vector[] lists = {table.getTableColumns(), table.getShowColumns(), table.getTableColumnGroup().getChildren()};
        for (int i = 0; kept != null && i < lists.length; i++) {
            lists[i].clear();
            lists[i].addAll(kept[i]);
        }
        return new Vector[] {new Vector(lists[0]), new Vector(lists[1]), new Vector(lists[2])};
    }

    /**
     * Arguments (report, table, info): the table takes the info's data set and style (unless the
     * info keeps the style it has), and its groups become those of the info's chain, each inside
     * the one before: a group the table has (by its name) keeps its rows, a new one gets a header
     * row (its group-by field) and a footer row of a cell a column, as a new table's group does.
     * The innermost holds the table's detail row; the chain stands where the old groups or the
     * detail stood. The table's columns follow the fields of the innermost detail info (see
     * columns), and its height is then that of its rows.
     */
    protected Vector apply() {
        JetRptNewTable table = (JetRptNewTable) args[1];
        TableInfo info = ((TransferTableInfo) args[2]).getTableInfo();
        table.dataInherit.set(info.isInheritDataSet());
        table.dataSet.setObject(info.getDataSet());
        // "nullStyle*.css" names no style: the wizard's style page was left as it was.
        if (!"nullStyle*.css".equals(info.getStyle())) {
            table.styleInherit.set(info.isStyleInherit());
            table.styleFile.set(info.getStyle());
        }
        Map old = new HashMap();
        JetObject holder = table;
        for (JetObject group; (group = TableInfo.child(holder, JetRptTableGroup.class)) != null; holder = group)
            old.put(group.getInstName(), group);
        JetObject detail = TableInfo.child(holder, JetRptTableDetail.class);
        JetObject first = TableInfo.child(table, JetRptTableGroup.class);
        if (first == null)
            first = detail;
        int at = first == null ? -1 : table.getChildren().indexOf(first);
        if (first != null)
            table.remove(first);
        Vector made = new Vector();
        JetObject chain = chain(info.getChildren(), detail, old, made);
        if (chain != null)
            table.add(chain, at);
        Vector level = info.getChildren();
        while (level.size() > 0 && level.firstElement() instanceof GroupInfo)
            level = ((GroupInfo) level.firstElement()).getChildren();
        if (detail != null && level.size() > 0 && level.firstElement() instanceof DetailInfo)
            columns(table, detail, ((DetailInfo) level.firstElement()).getDisplayInfos(), info.getWidth());
        // The rows of a new group are made in the table, so that they take names no object of the
        // report has, while those of the table keep theirs.
        for (int i = 0; i < made.size(); i++) {
            JetRptTableGroup group = (JetRptTableGroup) made.get(i);
            Vector by = new Vector();
            by.add(new DisplayFieldInfo(null, group.groupBy.get(), null, null));
            CreateTableActionBuilder.row(table, group, new JetRptTableGroupHeader(), by, false);
            group.getChildren().insertElementAt(group.getChildren().remove(group.getChildren().size() - 1), 0);
            CreateTableActionBuilder.row(table, group, new JetRptTableGroupFooter(), new Vector(), false);
        }
        int height = 0;
        Vector rows = table.getAllRows();
        for (int i = 0; i < rows.size(); i++)
            height += ((JetRptTableRowObject) rows.get(i)).height.getUnit();
        table.height.setUnitValue(height);
        Vector result = new Vector();
        result.add(table);
        return result;
    }

    /**
     * The group of the first group info of that level, around the chain of its children, else the
     * detail; a group the table has not is added to made.
     */
    private static JetObject chain(Vector level, JetObject detail, Map old, Vector made) {
        if (level.size() == 0 || !(level.firstElement() instanceof GroupInfo))
            return detail;
        GroupInfo info = (GroupInfo) level.firstElement();
        JetRptTableGroup group = (JetRptTableGroup) old.get(info.getInstName());
        JetObject inner = chain(info.getChildren(), detail, old, made);
        if (group != null) {
            JetObject was = TableInfo.child(group, JetRptTableGroup.class);
            if (was == null)
                was = TableInfo.child(group, JetRptTableDetail.class);
            int at = group.getChildren().indexOf(was);
            if (was != null)
                group.remove(was);
            if (inner != null)
                group.add(inner, at);
        } else {
            group = new JetRptTableGroup();
            if (inner != null)
                group.add(inner);
            made.add(group);
        }
        group.groupBy.set(info.getGroupFieldName());
        group.blColumnName.set(info.getBLName());
        return group;
    }

    /**
     * The table's columns become those of the fields, in their order: a field that a cell of the
     * detail holds keeps that column and its cells, a new one gets a column of the table's width
     * parted among the fields, with cells as a new table's (its name in the header, the field in
     * the detail); a column whose detail cell holds no field stays at its place, and the others
     * go with their cells. The table's width follows that of its columns.
     */
    private static void columns(JetRptNewTable table, JetObject detail, Vector fields, int width) {
        Vector had = new Vector();
        for (int i = 0; i < table.getColumNum(); i++)
            had.add(field(cell(((JetRptTableRowObject) detail).getTableCells(), i)));
        Vector order = new Vector(fields);
        for (int i = 0; i < had.size(); i++)
            if (had.get(i) == null)
                order.add(Math.min(i, order.size()), new Integer(i));
        int[] from = new int[order.size()];
        for (int x = 0; x < from.length; x++) {
            Object one = order.get(x);
            from[x] = one instanceof Integer ? ((Integer) one).intValue() : had.indexOf(((DisplayFieldInfo) one).getFieldName());
            if (from[x] >= 0 && one instanceof DisplayFieldInfo)
                had.set(from[x], "");
        }
        Vector columns = new Vector(table.getTableColumns());
        Vector shown = new Vector(table.getShowColumns());
        int total = table.width.getUnit();
        for (int i = 0; i < columns.size(); i++)
            total -= table.getColumWidth(i).getUnit();
        table.getTableColumns().clear();
        table.getTableColumnGroup().getChildren().clear();
        table.getShowColumns().clear();
        for (int x = 0; x < from.length; x++) {
            JetRptTableColumn column = from[x] < 0 ? new JetRptTableColumn() : (JetRptTableColumn) columns.get(from[x]);
            if (from[x] < 0)
                column.width.setUnitValue(width / fields.size());
            if (from[x] < 0 || shown.contains(new Integer(from[x])))
                table.getShowColumns().add(new Integer(x));
            table.getTableColumns().add(column);
            table.getTableColumnGroup().add(column);
            total += column.width.getUnit();
        }
        table.width.setUnitValue(total);
        Vector rows = table.getAllRows();
        for (int y = 0; y < rows.size(); y++) {
            JetRptTableRowObject row = (JetRptTableRowObject) rows.get(y);
            Vector cells = row.getTableCells();
            for (int i = 0; i < cells.size(); i++)
                row.remove((JetObject) cells.get(i));
            for (int x = 0; x < from.length; x++) {
                JetRptTableCell was = from[x] < 0 ? null : cell(cells, from[x]);
                if (from[x] < 0) {
                    boolean header = row instanceof JetRptTableHeader;
                    row.add(CreateTableActionBuilder.cell(table, x, y, header || row == detail ? (DisplayFieldInfo) order.get(x) : null, header));
                } else if (was != null && was.getXIndex() == x) {
                    row.add(was);
                } else if (was != null) {
                    // A cell's column index is the one it was made with: the cell of a column that
                    // moved is made anew, with the properties, name and objects of the one before.
                    JetRptTableCell cell = new JetRptTableCell(x, y);
                    JetObject.copyProperties(cell, was);
                    cell.setInstName(was.getInstName());
                    for (int i = 0; i < was.getChildren().size(); i++)
                        cell.add((JetObject) was.getChildren().get(i));
                    was.getChildren().clear();
                    row.add(cell);
                }
            }
        }
    }

    /** The cell among those of that column index, else null. */
    private static JetRptTableCell cell(Vector cells, int x) {
        for (int i = 0; i < cells.size(); i++)
            if (((JetRptTableCell) cells.get(i)).getXIndex() == x)
                return (JetRptTableCell) cells.get(i);
        return null;
    }

    /** The name of the first DB or parameter field of the cell, as TableInfo lists it, else null. */
    private static String field(JetRptTableCell cell) {
        for (int j = 0; cell != null && j < cell.getChildren().size(); j++) {
            Object obj = cell.getChildren().get(j);
            if (obj instanceof JetRptDBField)
                return ((JetRptDBField) obj).columnName.get();
            if (obj instanceof JetRptParameterField)
                return ((JetRptParameterField) obj).param.get();
        }
        return null;
    }
}
