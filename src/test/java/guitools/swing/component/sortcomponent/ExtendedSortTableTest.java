package guitools.swing.component.sortcomponent;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ExtendedSortTableTest {
    private static ExtendedSortTable table(String... names) {
        ExtendedSortTable table = new ExtendedSortTable("Sort", ExtendedSortTable.BOTH, 0, 1);
        for (String name : names)
            ((DefaultTableModel) table.getTable().getModel()).addRow(new Object[] { name });
        return table;
    }

    @Test
    public void aRowDroppedBelowTheLastRowMovesToTheEnd() {
        ExtendedSortTable table = table("a", "b", "c");
        table.getTable().setRowSelectionInterval(0, 0);
        // A y of 1000 lies below every row, so the dragged row a moves to the end.
        table.transactDnD("src", "dst", new Point(5, 1000));
        assertEquals("b", table.getTable().getValueAt(0, 0));
        assertEquals("c", table.getTable().getValueAt(1, 0));
        assertEquals("a", table.getTable().getValueAt(2, 0));
    }

    @Test
    public void rowsAlreadyThereCanBeDeletedOnceCascadeIsOn() {
        ExtendedSortTable table = table("a", "b", "c");
        // Cascade is turned on after rows exist. Removing one must still work, and the rows left
        // keep indent 0.
        table.setCascadable(indent -> { }, false, 1);
        ((DefaultTableModel) table.getTable().getModel()).removeRow(2);
        assertEquals(2, table.getTable().getRowCount());
        assertEquals(0, table.getIndentOf(1));
    }
}
