package guitools.swing.component.sortcomponent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AutoSortTableModelTest {
    @Test
    public void filterMovesTheCheckedRowsUpPastRowsWithAnEmptyFirstCell() {
        AutoSortTableModel model = new AutoSortTableModel();
        model.addColumn("Show");
        model.addColumn("Name");
        // A null first cell sorts as unchecked, below the row holding Boolean.TRUE, and must not
        // throw.
        model.addRow(new Object[] { null, "a" });
        model.addRow(new Object[] { Boolean.TRUE, "b" });
        model.filter();
        assertEquals("b", model.getValueAt(0, 1));
        assertEquals("a", model.getValueAt(1, 1));
    }
}
