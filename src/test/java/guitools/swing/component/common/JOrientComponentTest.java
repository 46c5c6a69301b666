package guitools.swing.component.common;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class JOrientComponentTest {
    @Test
    public void theSideComponentIsPainted() {
        JOrientComponent component = new JOrientComponent("Name");
        component.setBounds(0, 0, 80, 20);
        JPanel side = new JPanel();
        side.setBackground(Color.red);
        component.addComponent(side);
        BufferedImage image = new BufferedImage(80, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 80, 20);
        component.paint(g);
        g.dispose();
        assertEquals(Color.red.getRGB(), image.getRGB(8, 8));
    }
}
