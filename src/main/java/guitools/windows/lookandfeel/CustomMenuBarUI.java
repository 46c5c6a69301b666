/*
 * Menu bar UI that strips the bar's border when the UI is created and reports a fixed preferred
 * size. It paints the whole bar with a diagonal gradient between two panel gradient colors from
 * the current color definition.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsMenuBarUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class CustomMenuBarUI extends WindowsMenuBarUI {

    public static ComponentUI createUI(JComponent c) {
        c.setBorder(BorderFactory.createEmptyBorder());
        return new CustomMenuBarUI();
    }

    protected void installDefaults() {
        super.installDefaults();
    }

    public Dimension getPreferredSize(JComponent c) {
        // Width 640 and height 21, whatever menus the bar holds.
        return new Dimension(640, 21);
    }

    public void paint(Graphics g, JComponent c) {
        IColorDefinition def = ColorManager.manager().getDefinition();
        Color color1 = def.getColor("PanelGradientColor1");
        Color color2 = def.getColor("PanelGradientColor2");
        Graphics2D g2 = (Graphics2D) g;
        Rectangle r = c.getBounds();
        // The gradient spans the screen width, so the colors across the bar do not depend on the
        // bar's own width.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        GradientPaint gp = new GradientPaint(0, 0, color1, d.width, r.height,
                color2);
        g2.setPaint(gp);
        g2.fill(r);
    }
}
