package guitools;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PainterTest {
    @Test
    public void aThickDoubleBorderStaysInsideTheComponentOnEverySide() {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Width 3 on 20 pixels: rows and columns 0 and 2 hold the two lines with a gap at 1,
        // mirrored at 19, 18 and 17.
        Painter.drawBorder(g, new Dimension(20, 20), Color.white, Color.black, 3, Painter.DOUBLE_LINE,
                Painter.DOUBLE_LINE, Painter.DOUBLE_LINE, Painter.DOUBLE_LINE, false, null, 0);
        g.dispose();
        int black = Color.black.getRGB(), white = Color.white.getRGB();
        for (int at : new int[] { 0, 2, 17, 19 }) {
            assertEquals("row " + at, black, image.getRGB(10, at));
            assertEquals("column " + at, black, image.getRGB(at, 10));
        }
        // The gap between the two lines keeps the background colour.
        assertEquals(white, image.getRGB(10, 1));
        assertEquals(white, image.getRGB(10, 18));
    }
}
