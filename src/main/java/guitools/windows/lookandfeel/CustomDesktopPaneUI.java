/*
 * Desktop pane painting that works only when the pane's Cool_Desktop client property is Boolean
 * true. It then fills the pane with a vertical gradient between two colors from the current color
 * definition and layers a soft edge border over it. For any other property value paint draws
 * nothing, since the superclass paint is not called.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsDesktopPaneUI;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class CustomDesktopPaneUI extends WindowsDesktopPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new CustomDesktopPaneUI();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        if (isCoolDesktop(c)) {
            IColorDefinition def = ColorManager.manager().getDefinition();
            Color begin = def.getColor("BeginDesktopColor");
            Color end = def.getColor("EndDesktopColor");
            GradientPaint gp = new GradientPaint(0, 0, begin, 0, c.getHeight(), end);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setPaint(gp);
            g2d.fillRect(0, 0, c.getWidth(), c.getHeight());
            paintEdgeBorder(g2d, 8, c);
        }
    }

    /**
     * Draws rectangle outlines from the widest stroke to the narrowest. With innerWidth 8,
     * outerWidth is 16 and stroke sizes run 16, 14, ..., 2, eight passes in all. ratio is (16 -
     * size) / 15: 0 on the first pass and 14/15 on the last. The same ratio is the SRC_ATOP alpha,
     * so the widest stroke is fully transparent and each narrower one, lying closer to the edge,
     * is more opaque.
     */
    private void paintEdgeBorder(Graphics2D g2, int innerWidth, JComponent c) {
        int outerWidth = 2 * innerWidth;
        Color color1 = ColorManager.manager().getDefinition().getColor(
                "DesktopEdgeBorderColor1");
        Color color1a = ColorManager.manager().getDefinition().getColor(
                "DesktopEdgeBorderColor1");
        Color color2 = ColorManager.manager().getDefinition().getColor(
                "DesktopEdgeBorderColor2");
        Color color2a = ColorManager.manager().getDefinition().getColor(
                "DesktopEdgeBorderColor2");
        for (int size = outerWidth; size >= 2; size -= 2) {
            float ratio = (float) (outerWidth - size) / (outerWidth - 1);
            // Each pass weights color1 by ratio and color2 by 1 - ratio, so the first pass is pure
            // color2 and later passes shift toward color1.
            Color baseColor = blendColors(color1, ratio, color2, 1 - ratio);
            Color baseColora = blendColors(color1a, ratio, color2a, 1 - ratio);
            // The gradient starts at a quarter of the pane's height and ends at the bottom.
            g2.setPaint(new GradientPaint(0f, c.getHeight() * 0.25f, baseColor,
                    0f, c.getHeight(), baseColora));
            g2.setComposite(AlphaComposite.getInstance(
                    AlphaComposite.SRC_ATOP, ratio));
            g2.setStroke(new BasicStroke(size));
            g2.drawRect(0, 0, c.getWidth(), c.getHeight());
        }

    }

    /**
     * Mixes the components index by index. For an sRGB color, getComponents(null) yields red,
     * green, blue and alpha in 0..1, which the float Color constructor takes back. Ratios summing
     * to 1 keep each value in that range.
     */
    static private Color blendColors(Color a, float ratioA, Color b, float ratioB)
    {
        float[] as = (a.getComponents(null));
        float[] bs = (b.getComponents(null));
        for (int i = 0; i < as.length; i++) {
            as[i] = (as[i] * ratioA) + (bs[i] * ratioB);
        }
        return new Color(as[0], as[1], as[2], as[3]);
    }

    private boolean isCoolDesktop(JComponent c) {
        return (c.getClientProperty("Cool_Desktop") instanceof Boolean && ((Boolean) c
                .getClientProperty("Cool_Desktop")).booleanValue());
    }
}
