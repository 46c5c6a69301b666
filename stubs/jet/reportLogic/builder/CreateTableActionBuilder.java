// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptField;
import jet.report.JetRptTextField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;

public class CreateTableActionBuilder extends ActionBuilder {
    public CreateTableActionBuilder(Object transInfo) {
        super(transInfo);
    }

    public CreateTableActionBuilder(int arg0, int arg1, int arg2, boolean arg3, Object titleObjInfo) {
        super(arg0, arg1, arg2, arg3, titleObjInfo);
    }

    /**
     * From a TransferTableInfo: makes a new JetRptNewTable on the info's data set and style, of
     * the info's width, with a column for each field of its detail, of equal widths (in its column
     * group), and a row of one cell a column for: the header (the fields' names), each group's
     * header (its group-by field), the detail (the fields), each group's footer and the footer.
     * Otherwise a new, empty one.
     */
    protected Vector apply() {
        JetRptNewTable table = new JetRptNewTable();
        if (args.length == 1) {
            TableInfo info = ((TransferTableInfo) args[0]).getTableInfo();
            table.horizontal.set(info.isHorizontal());
            table.dataSet.setObject(info.getDataSet());
            table.styleInherit.set(info.isStyleInherit());
            table.styleFile.set(info.getStyle());
            Vector groups = new Vector();
            Vector fields = new Vector();
            for (Vector level = info.getChildren(); level.size() > 0;) {
                if (level.firstElement() instanceof GroupInfo) {
                    groups.add(level.firstElement());
                    level = ((GroupInfo) level.firstElement()).getChildren();
                } else {
                    if (level.firstElement() instanceof DetailInfo)
                        fields = ((DetailInfo) level.firstElement()).getDisplayInfos();
                    break;
                }
            }
            int columns = Math.max(1, fields.size());
            for (int i = 0; i < columns; i++) {
                JetRptTableColumn column = new JetRptTableColumn();
                column.width.setUnitValue(info.getWidth() / columns);
                table.getTableColumns().add(column);
                table.getTableColumnGroup().add(column);
                table.getShowColumns().add(new Integer(i));
            }
            JetObject holder = table;
            row(table, holder, new JetRptTableHeader(), fields, true);
            for (int i = 0; i < groups.size(); i++) {
                JetRptTableGroup group = new JetRptTableGroup();
                group.groupBy.set(((GroupInfo) groups.get(i)).getGroupFieldName());
                group.blColumnName.set(((GroupInfo) groups.get(i)).getBLName());
                holder.add(group);
                holder = group;
                Vector by = new Vector();
                by.add(new DisplayFieldInfo(null, ((GroupInfo) groups.get(i)).getGroupFieldName(), null, null));
                row(table, holder, new JetRptTableGroupHeader(), by, false);
            }
            row(table, holder, new JetRptTableDetail(), fields, false);
            for (int i = groups.size() - 1; i >= 0; i--) {
                row(table, holder, new JetRptTableGroupFooter(), new Vector(), false);
                holder = (JetObject) holder.getParent();
            }
            row(table, table, new JetRptTableFooter(), new Vector(), false);
            table.width.setUnitValue(columns * (info.getWidth() / columns));
            table.height.setUnitValue(table.getAllRows().size() * FIELD_HEIGHT);
        }
        Vector result = new Vector();
        result.add(table);
        return result;
    }

    /** Adds the row to the holder, with a cell a column, of the column's field if any. */
    static void row(JetRptNewTable table, JetObject holder, JetRptTableRowObject row, Vector fields, boolean names) {
        int y = table.getAllRows().size();
        row.height.setUnitValue(FIELD_HEIGHT);
        for (int x = 0; x < table.getColumNum(); x++)
            row.add(cell(table, x, y, x < fields.size() ? (DisplayFieldInfo) fields.get(x) : null, names));
        holder.add(row);
    }

    /**
     * A cell at those indexes; the cell of a field (info) holds its name as text (names) or the
     * field itself.
     */
    static JetRptTableCell cell(JetRptNewTable table, int x, int y, DisplayFieldInfo info, boolean names) {
        JetRptTableCell cell = new JetRptTableCell(x, y);
        if (info != null) {
            JetRptField field;
            if (names) {
                field = new JetRptTextField();
                ((JetRptTextField) field).text.set(info.getDisplayName());
            } else {
                field = dataField(info);
                setProperties(field, info.getProperties());
            }
            field.width.setUnitValue(table.getColumWidth(x).getUnit());
            field.height.setUnitValue(FIELD_HEIGHT);
            cell.add(field);
        }
        return cell;
    }
}
