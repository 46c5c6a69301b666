/*
 * Draggable decimal-tab marker on a Ruler, moved by the same press, drag and release cycle as the
 * centre-tab marker but painted with the decimal-tab cursor kind. The drag handler clamps an XOR
 * preview between 24 and a right bound taken from the model's margins and maximum. It freezes the
 * preview while another ICursor sits under it, and deletes the cursor when the mouse leaves the
 * 0..20 vertical band. The release places the 11x11 component at y 11 using the same rules, then
 * resets the moved flag.
 */
package guitools.swing.component.ruler.comp;

import guitools.swing.component.ruler.ICursor;
import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.ui.DecimalTabRulerCursorUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class RulerDecimalTabCursor extends JComponent implements MouseMotionListener, MouseListener, ICursor {

    private static final long serialVersionUID = 1L;

    private int orientation;

    private int position = 0;

    /**
     * Ruler x of the marker when pressed; adding the event's own x gives the mouse position on the
     * ruler.
     */
    private int pressX = 0;

    /**
     * Previous preview x, both erased and probed for neighbours on the next drag event.
     */
    private int lastX = 0;

    private boolean moved = false;

    public RulerDecimalTabCursor(int position, int orientation) {
        this.position = position;
        this.orientation = orientation;
        setUI(DecimalTabRulerCursorUI.createUI(this));
        addMouseListener(this);
        addMouseMotionListener(this);
        setDoubleBuffered(true);
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position of the last painted preview, kept while overlapping so erase and release use it.
     */
    private int savedX = 0;

    // set while the dragged cursor is over another tab cursor
    private boolean overlapping = false;

    @Override
    public void mouseDragged(MouseEvent e) {
        Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();
        // Vertical drags past this band delete the tab instead of moving it.
        if (e.getY() >= 0 && e.getY() <= 20) {
            int _start_limit = 28;
            // The right bound grows with both margins and the model maximum. For example, 0, 0 and
            // 300 give 331, so the allowed mouse range is 24..326 and the clamp position is 319.
            int _end_limit = _start_limit + ruler.getModel().getTopLeftMargin() + ruler.getModel().getBottomRightMargin() + ruler.getModel().getMaximum() + 3;
            Component _left_cursor = ruler.getComponentAt(lastX, 15);
            // Checks the ruler at both sides of the last preview, 11 pixels apart, for another
            // cursor.
            Component _right_cursor = ruler.getComponentAt(lastX + 11, 15);
            if (pressX + e.getX() >= _start_limit - 4 && pressX + e.getX() <= _end_limit - 5) {
                if (_left_cursor instanceof ICursor && _left_cursor != this || _right_cursor instanceof ICursor && _right_cursor != this) {
                    overlapping = true;
                } else {
                    // Clears the outline at the spot it was really painted before drawing the new
                    // one, otherwise two outlines would remain.
                    if (overlapping) {
                        ruler.xorPaint(savedX, IRulerConstant.DecimalTabCursor);
                        overlapping = false;
                    } else ruler.xorPaint(lastX, IRulerConstant.DecimalTabCursor);
                    ruler.paintCursor(pressX + e.getX(), IRulerConstant.DecimalTabCursor);
                    savedX = pressX + e.getX();
                }
                lastX = pressX + e.getX();
            } else if (_left_cursor instanceof ICursor && _left_cursor != this || _right_cursor instanceof ICursor && _right_cursor != this) overlapping = true; else if (pressX + e.getX() < _start_limit - 4) {
                ruler.xorPaint(lastX, IRulerConstant.DecimalTabCursor);
                ruler.paintCursor(_start_limit - 4, IRulerConstant.DecimalTabCursor);
                lastX = _start_limit - 4;
            } else if (pressX + e.getX() > _end_limit - 5) {
                ruler.xorPaint(lastX, IRulerConstant.DecimalTabCursor);
                ruler.paintCursor(_end_limit - 12, IRulerConstant.DecimalTabCursor);
                lastX = _end_limit - 12;
            }
        } else {
            ruler.delCursor((JComponent) e.getSource());
        }
        moved = true;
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
        savedX = pressX;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();
        if (moved) {
            int _start_limit = 28;
            int _end_limit = _start_limit + ruler.getModel().getTopLeftMargin() + ruler.getModel().getBottomRightMargin() + ruler.getModel().getMaximum() + 3;
            if (pressX + e.getX() >= _start_limit - 4 && pressX + e.getX() <= _end_limit - 5) {
                // Ending on top of another cursor returns the marker to savedX.
                if (overlapping) {
                    setBounds(savedX, 11, 11, 11);
                } else {
                    setBounds(pressX + e.getX(), 11, 11, 11);
                }
            } else if (overlapping) {
                setBounds(savedX, 11, 11, 11);
            } else if (pressX + e.getX() < _start_limit - 4) {
                setBounds(_start_limit - 4, 11, 11, 11);
            } else if (pressX + e.getX() > _end_limit - 5) {
                setBounds(_end_limit - 12, 11, 11, 11);
            }
            ruler.getDrawComponent().repaint();
        } else {
            // No drag occurred, so the position is kept and only the ruler is repainted.
            ruler.repaint();
        }
        moved = false;
    }
}
