package guitools.swing.toolkit.editor;

import static org.junit.Assert.assertSame;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class LabelTableEditorTest {
    @Test
    public void editingAnIconCellKeepsItsIcon() throws Exception {
        final Icon icon = new ImageIcon(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_ARGB));
        final Object[] after = new Object[1];
        // The table is built and edited on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = new JTable(new DefaultTableModel(new Object[][] { { icon, "Region" } }, new Object[] { "", "Filter" }));
            table.getColumnModel().getColumn(0).setCellEditor(new LabelTableEditor(null));
            table.editCellAt(0, 0);
            table.getCellEditor().stopCellEditing();
            after[0] = table.getValueAt(0, 0);
        });
        // assertSame: the editor must give back the very Icon object it was handed, not a copy or
        // a text.
        assertSame(icon, after[0]);
    }
}
