/*
 * Draws a flat toolbar edge whose sides depend on the CustomToolBar's parent panel name and on how
 * much room its parent has. The orientation is stored but is not used when painting, and the
 * constructor ignores its container argument.
 */
package guitools.swing.component.customtoolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class CustomToolBarBorder extends AbstractBorder {
	private static final long serialVersionUID = 2921516929098583768L;
	public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int orientation = HORIZONTAL;

    public CustomToolBarBorder(Container c) {
        super();
        orientation = HORIZONTAL;
    }

    public void setOrientation(int layout) {
        orientation = layout;
    }

    public int getOrientation() {
        return orientation;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        g.setColor(Color.white);
        // The white left highlight is left out for toolbars whose parent name starts with
        // "V.West", and the white top line for names ending in "North.0". The component must be a
        // CustomToolBar.
        if (!((CustomToolBar) c).getParentPanelName().startsWith("V.West")) {
            g.drawLine(x + 1, y + 1, x + 1, y + h);
        }
        if (!((CustomToolBar) c).getParentPanelName().endsWith("North.0")) {
            g.drawLine(x, 0, x + w - 1, 0);
        }
        g.setColor(Color.gray);
        g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
        // The gray right edge is drawn only when the parent is at least 5 pixels wider than the
        // border, e.g. a parent of width 105 or more for w = 100.
        if (c != null && c.getParent() != null && c.getParent().getSize().width >= w + 5) {
            g.drawLine(x + w - 1, y + 1, x + w - 1, y + h);
        }

    }
}
