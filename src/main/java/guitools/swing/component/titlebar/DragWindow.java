/*
 * An undecorated window that draws a one-pixel outline in its current color, and can be sized and
 * placed against the left or right edge of a TitleBoxSplitPane. A Point kept in drawRect can be
 * set, moved in place or read, and placeAt replaces it. setSplitPane must be called before placeAt
 * runs on a showing window, because placeAt reads the split pane's size and position.
 */
package guitools.swing.component.titlebar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JWindow;

public class DragWindow extends JWindow implements TitleBarConstant {
    private static final long serialVersionUID = 3556283942322564169L;

    private Color color = Color.gray;

    private Point drawRect;

    private final int width = 200;

    Container owner;

    private TitleBoxSplitPane splitPane;

    /**
     * <p>
     * Constructor.
     * </p>
     * 
     * @param owner
     */
    DragWindow(Frame owner, CustomTitleBar titleBar) {
        // The titleBar argument is not stored.
        super(owner);
        this.owner = owner;
    }

    Point getDrawRect() {
        return drawRect;
    }

    void setDrawRect(Point _drawRect) {
        drawRect = _drawRect;
    }

    void moveDrawRect(int x, int y) {
        drawRect.x = x;
        drawRect.y = y;
    }

    void setColor(Color newColor) {
        // Compares references, so repaint is skipped only for the very same Color object.
        if (color == newColor)
            return;
        color = newColor;
        repaint();
    }

    Color getColor() {
        return color;
    }

    /**
     * <p>
     * Overrides paint;
     * </p>
     * 
     * @param g
     */
    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(getColor());
        // Width and height minus 1 keep the outline inside the window; getInsets reserves that
        // 1-pixel line on each side.
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }

    /**
     * <p>
     * Gets Insets.
     * </p>
     * 
     * @return
     */
    public Insets getInsets() {
        return new Insets(1, 1, 1, 1);
    }// end for getInsets()

    /**
     * <p>
     * Place the drag window at a special position.
     * </p>
     * 
     * @param position The special position.
     */
    void placeAt(String position) {
        // Nothing happens while the window is not showing, and any position string other than the
        // two below only resizes it.
        if (isShowing()) {
            setSize(new Dimension(width, splitPane.getHeight()));
            if (position.equals("V.Right")) {
                setLocation(owner.getX() + splitPane.getX() + splitPane.getWidth() - width,
                        absoluteY(splitPane));
            } else if (position.equals("V.Left")) {
                setLocation(owner.getX() + splitPane.getX(), absoluteY(splitPane));
            }

            if (drawRect != null) {
                // drawRect becomes a new Point with x and y exchanged, so a Point a caller
                // obtained earlier no longer follows moveDrawRect.
                setDrawRect(new Point(drawRect.y, drawRect.x));
            }
            repaint();
        }
    }// end for placeAt(String)

    private int absoluteY(Component component_) {
        // Adds the y of every ancestor, up to and including the top-level window, to the
        // component's own y.
        int result = component_.getY();
        Container temp = component_.getParent();
        while (temp != null) {
            result += temp.getY();
            temp = temp.getParent();
        }
        return result;
    }// end for absoluteY(Component)

    void setSplitPane(TitleBoxSplitPane splitPane_) {
        splitPane = splitPane_;
    }
}// end for class DragWindow
