package guitools.swing.component.filter;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class FilterTableTest {
    @Test
    public void aBlankRowIsNotShownWithThePreviousRowsCondition() {
        FilterListener listener = new FilterListener() {
            public String[] getColumns() {
                return new String[] { "Column", "Operator", "Value", "More" };
            }

            public Vector getLeftControl() {
                Vector v = new Vector();
                v.add("Country");
                v.add("City");
                return v;
            }

            public Vector getRightControl(String column) {
                return null;
            }

            public String[] getOperators() {
                return OPS;
            }

            public String[] getLogics() {
                return LOGIC;
            }
        };
        // The one column FilterTable.ONLYCOLUMN holds a whole condition. Each cell renders as a
        // FilterValuePanel with four parts.
        DefaultTableModel model = new DefaultTableModel(new Object[] { FilterTable.ONLYCOLUMN }, 0);
        FilterTable table = new FilterTable(model, listener);
        table.addRow(new String[] { "City", ">", "B", "OR" });
        // An all-empty row must show defaults: the first entry of getLeftControl, "=", an empty
        // value and "AND". It must never show City, > and OR from the row above.
        table.addRow(new String[] { "", "", "", "" });

        FilterValuePanel filled = (FilterValuePanel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
        assertEquals("City", filled.getValue()[0]);
        FilterValuePanel blank = (FilterValuePanel) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0);
        String[] shown = blank.getValue();
        assertEquals("Country", shown[0]);
        assertEquals("=", shown[1]);
        assertEquals("", shown[2]);
        assertEquals("AND", shown[3]);
    }
}
