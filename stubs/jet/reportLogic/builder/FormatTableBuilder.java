// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportLogic.objectInfo.TableInfo;

public class FormatTableBuilder extends ActionBuilder {
    public FormatTableBuilder(Object report, Object table, Object info) {
        super(report, table, info);
    }

    /**
     * Arguments (report, table, info): the table takes the info's data set and style (unless the
     * info keeps the style it has), and its groups become those of the info's chain, each inside
     * the one before: a group the table has (by its name) keeps its rows, a new one gets a header
     * row (its group-by field) and a footer row of a cell a column, as a new table's group does.
     * The innermost holds the table's detail row; the chain stands where the old groups or the
     * detail stood. The table's height is then that of its rows.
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
}
