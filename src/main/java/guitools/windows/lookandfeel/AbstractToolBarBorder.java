/*
 * Paints a toolbar border by first calling the subclass's paintBorder. For floatable toolbars it
 * then draws a grip of small dots twice: in white shifted one pixel down and right, then in the
 * highlight colour from ColorManager at the original spot, which gives a raised look.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public abstract class AbstractToolBarBorder extends
	AbstractBorder implements UIResource {
    private static final long serialVersionUID = -6544551161367465288L;

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
	JToolBar tb = (JToolBar) c;
	IColorDefinition coolcolor = ColorManager.manager().getDefinition();
		paintBorder(tb, g, x, y, w, h);
		if (tb.isFloatable()) {
		    int orientation = ((JToolBar) c).getOrientation();
		    Color shadow = Color.white;
		    Color highlight = coolcolor.getColor("HighlightBorderColor");
		    g.setColor(shadow);
		    paintGripDots(c, g, x + 1, y + 1, w, h, orientation);
		    g.setColor(highlight);
		    paintGripDots(c, g, x, y, w, h, orientation);
		}
    }

    protected abstract void paintBorder(JToolBar tb, Graphics g, int x, int y,
	    int w, int h);

    /**
     * Dots are 2 pixels across, spaced every 4 pixels. Example for a horizontal bar with y=0 and
     * h=30: dots start at 4, 8, 12, 16 and 20, stopping before 23.
     */
    private void paintGripDots(Component c, Graphics g, int x, int y, int w,
	    int h, int orientation) {
	if (orientation == SwingConstants.HORIZONTAL) {
	    // In right-to-left orientation the grip column sits 4 pixels from the right edge instead
	    // of the left.
	    int startX = (c.getComponentOrientation().isLeftToRight()) ? (x + 4)
		    : (x + w - 4);
	    int endX = startX + 2;
	    int maxY = y + h - 7;
	    for (int i = y + 4; i < maxY; i += 4) {
		g.fillRect(startX, i, endX - startX, 2);
	    }
	} else { // vertical
	    // Vertical toolbars get a single row of dots 6 pixels from the top, running up to x+w-5.
	    int startY = y + 6;
	    int endY = startY + 2;
	    int maxX = x + w - 5;
	    for (int i = x + 4; i < maxX; i += 4) {
		g.fillRect(i, startY, 2, endY - startY);
	    }
	}
    }
}
