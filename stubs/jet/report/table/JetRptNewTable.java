// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;

public class JetRptNewTable extends JetRptDataContainer {
    /** The one its saved objects were written with while it kept its rows in a list, so they still load. */
    private static final long serialVersionUID = -3984749097456370347L;

    public JetBoolean FreezeField = new JetBoolean(this, "FreezeField");
    public JetBoolean horizontal = new JetBoolean(this, "Horizontal");
    public JetString styleFile = new JetString(this, "StyleFile");
    private Vector allDbField = new Vector();
    private int[] borderSpacing = new int[2];
    private Vector groupPanels = new Vector();
    private Vector showColumns = new Vector();
    private Vector tableColumns = new Vector();
    private JetRptTableColGroup tableColumnGroup = new JetRptTableColGroup();
    private Vector tableDetailColumns = new Vector();
    private Vector tableSummaryColumns = new Vector();

    public Vector getAllDbField() {
        return allDbField;
    }

    /** The rows of the table, top to bottom: the rows among its children and its groups', in order. */
    public Vector getAllRows() {
        Vector rows = new Vector();
        rows(this, rows);
        return rows;
    }

    private static void rows(JetObject holder, Vector rows) {
        for (int i = 0; i < holder.getChildren().size(); i++) {
            Object child = holder.getChildren().get(i);
            if (child instanceof JetRptTableRowObject)
                rows.add(child);
            else if (child instanceof JetRptTableGroup)
                rows((JetObject) child, rows);
        }
    }

    public int[] getBorderSpacing() {
        return borderSpacing;
    }

    /** The height of the column of that index (in a horizontal table). */
    public JetUnitNumber getColumHeight(int index) {
        return getTableColumn(index).height;
    }

    public int getColumNum() {
        return tableColumns.size();
    }

    public JetUnitNumber getColumWidth(int xIndex) {
        return getTableColumn(xIndex).width;
    }

    public JetRptObject getColumn(int index) {
        return null;
    }

    public int getColumnIndex(JetRptObject column) {
        return tableColumns.indexOf(column);
    }

    public Vector getGroupPanels() {
        return groupPanels;
    }

    public JetUnitNumber getRowHeight(int row) {
        return getTableRowObj(row).height;
    }

    public int getRowNum() {
        return getAllRows().size();
    }

    public Vector getShowColumns() {
        return showColumns;
    }

    public JetRptTableColumn getTableColumn(int index) {
        return (JetRptTableColumn) tableColumns.get(index);
    }

    /** The group that holds the table's columns. */
    public JetRptTableColGroup getTableColumnGroup() {
        return tableColumnGroup;
    }

    public Vector getTableColumns() {
        return tableColumns;
    }

    public Vector getTableDetailColumns() {
        return tableDetailColumns;
    }

    public JetRptTableHeader getTableHeader() {
        return null;
    }

    public JetRptTableRowObject getTableRowObj(int yIndex) {
        return (JetRptTableRowObject) getAllRows().get(yIndex);
    }

    public Vector getTableSummaryColumns() {
        return tableSummaryColumns;
    }

    public JetRptTableGroup getTableGroup(int level) {
        return null;
    }
}
