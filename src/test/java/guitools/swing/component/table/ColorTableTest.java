package guitools.swing.component.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorTableTest {
    @Test
    public void rangesAreEditableButTheirNamesAreNot() {
        ColorTable colors = new ColorTable();
        assertEquals("Warning", colors.getValueAt(1, 3));
        assertTrue(colors.table.isCellEditable(1, 0));
        assertTrue(colors.table.isCellEditable(1, 2));
        assertFalse(colors.table.isCellEditable(1, 3));
        colors.setValueAt("60", 1, 0);
        assertEquals("60", colors.getValueAt(1, 0));
    }
}
