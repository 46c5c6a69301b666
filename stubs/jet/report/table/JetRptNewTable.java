// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import jet.report.JetRptObject;
import java.util.Vector;
import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.JetRptDataContainer;

public class JetRptNewTable extends JetRptDataContainer {
    public JetBoolean FreezeField = new JetBoolean(this, "FreezeField");
    public JetBoolean horizontal = new JetBoolean(this, "Horizontal");
    public JetString styleFile = new JetString(this, "StyleFile");
    private Vector allDbField = new Vector();
    private Vector allRows = new Vector();
    private JetUnitNumber borderSpacing = new JetUnitNumber();
    private Vector groupPanels = new Vector();
    private Vector showColumns = new Vector();
    private Vector tableColumns = new Vector();
    private Vector tableDetailColumns = new Vector();
    private Vector tableSummaryColumns = new Vector();

    public Vector getAllDbField() {
        return allDbField;
    }

    public Vector getAllRows() {
        return allRows;
    }

    public JetUnitNumber getBorderSpacing() {
        return borderSpacing;
    }

    public JetUnitNumber getColumHeight(int i) {
        return null;
    }

    public int getColumNum() {
        return 0;
    }

    public JetUnitNumber getColumWidth(int xIndex) {
        return null;
    }

    public JetObject getColumn(int name) {
        return null;
    }

    public int getColumnIndex(JetRptObject column) {
        return 0;
    }

    public Vector getGroupPanels() {
        return groupPanels;
    }

    public JetUnitNumber getRowHeight(int row) {
        return null;
    }

    public int getRowNum() {
        return 0;
    }

    public Vector getShowColumns() {
        return showColumns;
    }

    public JetRptTableColumn getTableColumn(int value) {
        return null;
    }

    public JetRptTableColGroup getTableColumnGroup() {
        return null;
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

    public JetObject getTableRowObj(int yIndex) {
        return null;
    }

    public Vector getTableSummaryColumns() {
        return tableSummaryColumns;
    }

    public JetRptTableGroup getTableGroup(int value) {
        return null;
    }
}
