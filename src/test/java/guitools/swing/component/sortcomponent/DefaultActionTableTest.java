package guitools.swing.component.sortcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class DefaultActionTableTest {
    @Test
    public void deleteRemovesTheSelectedRowsAndUpMovesARow() {
        DefaultTableModel tm = new DefaultTableModel();
        tm.addColumn("aa");
        tm.addRow(new Object[] { "a" });
        tm.addRow(new Object[] { "b" });
        tm.addRow(new Object[] { "c" });
        tm.addRow(new Object[] { "d" });
        JTable tb = new JTable(tm);
        DefaultActionTable dat = new DefaultActionTable(tb, "South", 0);
        // Rows b and c are selected. Delete removes both and leaves a and d.
        tb.setRowSelectionInterval(1, 2);
        dat.delete(null);
        assertEquals(2, tm.getRowCount());
        assertEquals("a", tm.getValueAt(0, 0));
        assertEquals("d", tm.getValueAt(1, 0));
        tb.setRowSelectionInterval(1, 1);
        // up moves the selected row 1, d, above a.
        dat.up(null);
        assertEquals("d", tm.getValueAt(0, 0));
        dat.deleteall(null);
        assertEquals(0, tm.getRowCount());
    }

    @Test
    public void aSelectionMadeWithoutDraggingRefreshesUpAndDown() {
        DefaultTableModel tm = new DefaultTableModel();
        tm.addColumn("aa");
        tm.addRow(new Object[] { "a" });
        tm.addRow(new Object[] { "b" });
        tm.addRow(new Object[] { "c" });
        JTable tb = new JTable(tm);
        DefaultActionTable dat = new DefaultActionTable(tb, "South", 0);
        // Selecting the last row in code, with no mouse drag, must enable up and disable down, as
        // no row lies below.
        tb.setRowSelectionInterval(2, 2);
        assertTrue(((Component) dat.componentTable.get("up")).isEnabled());
        assertFalse(((Component) dat.componentTable.get("down")).isEnabled());
    }
}
