package guitools.swing.toolkit.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * The borders of the designer's work areas.
 */
public class BorderManager {

    private static Color getLineColor() {
        // The look and feel's shadow color, so the lines follow the theme; gray when it sets none.
        Color c = UIManager.getColor("controlShadow");
        return c != null ? c : Color.gray;
    }

    /** A one pixel line around an area. */
    public static Border createAreaBorder() {
        return BorderFactory.createLineBorder(getLineColor());
    }

    /** A scrolled area inside a tab, which already draws its own frame: no line on the top. */
    public static Border createScrollAreaBorderInTab() {
        // Widths are top, left, bottom, right; the tab's own frame gives the top edge.
        return BorderFactory.createMatteBorder(0, 1, 1, 1, getLineColor());
    }
}
