package guitools.swing.component.table;

import static org.junit.Assert.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class AutoAdjustTableTest {
    @Test
    public void aHiddenColumnCanBeShownAgain() {
        AutoAdjustTable table = new AutoAdjustTable(new DefaultTableModel(1, 2));
        table.setColumnVisible(0, false);
        table.setColumnVisible(0, true);
        assertEquals(80, table.getColumnModel().getColumn(0).getPreferredWidth());
    }

    @Test
    public void aRowOfATableBuiltFromArraysMovesDown() {
        AutoAdjustTable table = new AutoAdjustTable(new Object[][] { { "a" }, { "b" } }, new Object[] { "x" });
        table.setSelectedRow(0);
        table.moveSelectedRow(false);
        assertEquals("b", table.getValueAt(0, 0));
    }

    @Test
    public void aHiddenColumnTakesNoWidth() {
        AutoAdjustTable table = new AutoAdjustTable(new DefaultTableModel(1, 2));
        table.hideColumn(0);
        assertEquals(0, table.getColumnModel().getColumn(0).getWidth());
    }
}
