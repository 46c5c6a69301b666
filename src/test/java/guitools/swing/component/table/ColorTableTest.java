package guitools.swing.component.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ColorTableTest {
    @Test
    public void rangesAreEditableButTheirNamesAreNot() {
        ColorTable colors = new ColorTable();
        // Row 1 is the Warning range. Columns 0 and 2 are editable; column 3, the name, is not.
        assertEquals("Warning", colors.getValueAt(1, 3));
        assertTrue(colors.table.isCellEditable(1, 0));
        assertTrue(colors.table.isCellEditable(1, 2));
        assertFalse(colors.table.isCellEditable(1, 3));
    }

    @Test
    public void theColorColumnShowsTheColourOfEachRange() {
        ColorTable colors = new ColorTable();
        Component cell = colors.table.prepareRenderer(colors.table.getCellRenderer(2, 2), 2, 2);
        // The renderer has no size until one is set. Painting it at 40 by 16 and sampling pixel
        // 20,8 checks that the colour fills the cell.
        cell.setSize(40, 16);
        BufferedImage image = new BufferedImage(40, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 40, 16);
        cell.paint(g);
        g.dispose();
        assertEquals(Color.red.getRGB(), image.getRGB(20, 8));
    }
}
