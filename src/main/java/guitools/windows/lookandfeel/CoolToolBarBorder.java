/*
 * Border for toolbars that draws a bottom line and a right line, only while the toolbar is
 * floatable, in the ToolBarBorderColor taken from the current color definition.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;

import javax.swing.JToolBar;
import javax.swing.plaf.UIResource;

public class CoolToolBarBorder extends AbstractToolBarBorder implements UIResource {
    private static final long serialVersionUID = -6544551161367465288L;

    protected void paintBorder(JToolBar c, Graphics g, int x, int y, int w,
            int h) {
        if (c.isFloatable()) {
            g.setColor(ColorManager.manager().getDefinition().getColor(
                    "ToolBarBorderColor"));
            g.drawLine(x, y + h - 1, w, y + h - 1);
            g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        }
    }
}
