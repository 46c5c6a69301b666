/*
 * First-line indent marker on a Ruler. A press records its x, and each drag XOR-erases the
 * previous preview and paints a new one. The preview is clamped between a start bound from the
 * model and the right indent cursor's x. The release moves the 10x10 component and reports its
 * shift from the press position to the ruler as the first-line indent. The dragged flag links the
 * drag and release handlers and can be read through isDragged.
 */
package guitools.swing.component.ruler.comp;

import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.ui.BasicRulerCursorUI;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

public class RulerFirstLineCursor extends JComponent implements MouseInputListener {

    private static final long serialVersionUID = 1L;

    private int orientation = 0;

    private int position = 0;

    private int pressX = 0;

    /**
     * -1 until the first press sets it to the marker's x.
     */
    private int lastX = -1;

    private boolean dragged = false;

    public RulerFirstLineCursor(int position, int orientation) {
        this.position = position;
        this.orientation = orientation;
        setUI(BasicRulerCursorUI.createUI(this));
        addMouseListener(this);
        setDoubleBuffered(true);
        addMouseMotionListener(this);
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();
        // The left bound is the top-left margin plus the invisible header size, less 5. The right
        // bound is the right indent cursor's current x, so this marker cannot pass it.
        int _start_limit = ruler.getModel().getTopLeftMargin() + ruler.getModel().getInvisibleHeaderSize() - 5;
        int _end_limit = ruler.getRightIndentCursor().getBounds().x;
        if (pressX + e.getX() >= _start_limit && pressX + e.getX() <= _end_limit) {
            // Subtracting 5 centres the 10-pixel-wide preview under the mouse.
            int _x = e.getX() - 5;
            ruler.xorPaint(lastX, IRulerConstant.FirstLineCursor);
            ruler.paintCursor(pressX + _x, IRulerConstant.FirstLineCursor);
            lastX = pressX + _x;
        } else if (pressX + e.getX() < _start_limit) {
            ruler.xorPaint(lastX, IRulerConstant.FirstLineCursor);
            ruler.paintCursor(_start_limit, IRulerConstant.FirstLineCursor);
            lastX = _start_limit;
        } else if (pressX + e.getX() > _end_limit) {
            ruler.xorPaint(lastX, IRulerConstant.FirstLineCursor);
            ruler.paintCursor(_end_limit, IRulerConstant.FirstLineCursor);
            lastX = _end_limit;
        }
        dragged = true;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        ((JComponent) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        pressX = ((JComponent) e.getSource()).getBounds().x;
        lastX = pressX;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();
        if (dragged) {
            int _start_limit = ruler.getModel().getTopLeftMargin() + ruler.getModel().getInvisibleHeaderSize() - 5;
            int _end_limit = ruler.getRightIndentCursor().getBounds().x;
            if (pressX + e.getX() >= _start_limit && pressX + e.getX() <= _end_limit) {
                // Uses the same -5 centring as the preview; for example, pressX 100 and e.getX()
                // 25 put the marker at 120.
                setBounds(pressX + e.getX() - 5, 0, 10, 10);
            } else if (pressX + e.getX() < _start_limit) {
                setBounds(_start_limit, 0, 10, 10);
            } else if (pressX + e.getX() > _end_limit) {
                setBounds(_end_limit, 0, 10, 10);
            }
            // Passes the displacement from the press position, not an absolute x: 20 in that
            // example, or start bound minus pressX when clamped left.
            ruler.setFirstLineIndent(getBounds().x - pressX);
            ruler.getDrawComponent().repaint();
        } else {
            // A click without a drag only repaints, leaving the bounds and the indent unchanged.
            ruler.repaint();
        }
        dragged = false;
    }

    /**
     * True from the first drag event until the matching release resets it.
     */
    public boolean isDragged() {
        return dragged;
    }
}
