/*
 * Paints the small margin marker shown on a ruler. paint reads the orientation from the
 * component's parent, which must be a Ruler, and draws a five-point outline pointing down on a
 * horizontal ruler. On a vertical ruler it swaps the x and y arrays so the marker points right. No
 * state is kept, so install and uninstall do nothing.
 */
package guitools.swing.component.ruler.ui;

import guitools.swing.component.ruler.Ruler;

import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

/**
 * <p>Title: BasicRulerCursorUI.java</p>
 * <p>Description: Paints the margin cursor of a Ruler</p>
 */

public class BasicRulerCursorUI extends RulerCursorUI {

    //return new instance
    public static ComponentUI createUI(JComponent c) {
        return new BasicRulerCursorUI(c);
    }

    //constructor
    public BasicRulerCursorUI(JComponent c) {
    }

    //nothing to install
    public void installUI(JComponent c) {
    }

    //nothing to uninstall
    public void uninstallUI(JComponent c) {
    }

    /**
     * To paint the Cursor of Margin.
     */
    public void paint(Graphics g, JComponent c) {

        // A marker not yet added to a ruler has nothing to orient by, so nothing is painted.
        if (c.getParent() == null)
            return;
        if ( ((Ruler) c.getParent()).getOrientation() == SwingConstants.HORIZONTAL)
            paintHorizontalCursor(g, c);
        else
            paintVerticalCursor(g, c);
    }

    //Draw Trriangle by Horizontal type
    private void paintHorizontalCursor(Graphics g, JComponent c) {

        int left = 0;
        int top = 2;
        int[] TriangleXPoint = {
            left, left + 8, left + 8, left + 4, left};
        int[] TriangleYPoint = {
            top, top, top + 3, top + 7, top + 3};

        int[] TopLeftXPoint = {
            left + 1, left + 8, left + 8, left + 4, left + 1};
        int[] TopLeftYPoint = {
            top + 1, top + 1, top + 3, top + 7, top + 3};

        // The outline is drawn in whatever colour g already holds; the fill that follows is inset
        // by one pixel at the top and left so those edges of the outline stay visible.
        g.drawPolygon(TriangleXPoint, TriangleYPoint, 5);

        g.setColor(SystemColor.control);
        g.fillPolygon(TopLeftXPoint, TopLeftYPoint, 5);

    }

    private void paintVerticalCursor(Graphics g, JComponent c) {

        int left = 0;
        int top = 2;
        int[] TriangleXPoint = {
            left, left + 8, left + 8, left + 4, left};
        int[] TriangleYPoint = {
            top, top, top + 3, top + 7, top + 3};

        int[] TopLeftXPoint = {
            left + 1, left + 8, left + 8, left + 4, left + 1};
        int[] TopLeftYPoint = {
            top + 1, top + 1, top + 3, top + 7, top + 4};

        // Passing the y array as x reflects the shape across its diagonal, so the tip at (4, 9)
        // moves to (9, 4) and the marker points right.
        g.drawPolygon(TriangleYPoint, TriangleXPoint, 5);

        g.setColor(SystemColor.control);
        g.fillPolygon(TopLeftYPoint, TopLeftXPoint, 5);
    }

}
