/*
 * Draggable centre-tab marker on a Ruler. A press records the marker's x. Each drag paints an XOR
 * preview outline on the parent ruler, kept inside bounds computed from the ruler model, and the
 * release moves the component to the final x. The drag state in pressX, lastX, savedX, overlapping
 * and moved is seeded by mousePressed, updated by mouseDragged, and read then reset by
 * mouseReleased. While the preview would land on another ICursor it stays at its last clean spot.
 * Dragging out of the 0..20 vertical band asks the ruler to delete this cursor.
 */
package guitools.swing.component.ruler.comp;

import guitools.swing.component.ruler.ICursor;
import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.ui.CenterTabRulerCursorUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class RulerCenterTabCursor extends JComponent implements MouseMotionListener, MouseListener, ICursor {

    private static final long serialVersionUID = 1L;

    private int orientation;

    private int position = 0;

    /**
     * Marker x in ruler coordinates at press time. The component does not move during a drag, so
     * pressX + e.getX() is the mouse's x on the ruler.
     */
    private int pressX = 0;

    /**
     * x of the latest preview, whether or not it was painted there. The drag handler erases it
     * with an XOR repaint and probes it for neighbouring cursors.
     */
    private int lastX = 0;

    /**
     * Set by any drag event; it tells mouseReleased whether to commit a new position or just
     * repaint.
     */
    private boolean moved = false;

    public RulerCenterTabCursor(int position, int orientation) {
        this.position = position;
        this.orientation = orientation;
        setUI(CenterTabRulerCursorUI.createUI(this));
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
     * Last x where a preview was actually painted. It stays fixed while overlapping, so the XOR
     * erase and the release can fall back to it.
     */
    private int savedX = 0;

    // set while the dragged cursor is over another tab cursor
    private boolean overlapping = false;

    @Override
    public void mouseDragged(MouseEvent e) {
        Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();
        // Leaving the band 0..20, in the marker's own coordinates, removes the cursor from the
        // ruler instead of moving it.
        if (e.getY() >= 0 && e.getY() <= 20) {
            int _start_limit = 28;
            // Example: margins 10 and 10 with maximum 500 give 28+10+10+500+3 = 551. The mouse may
            // then range over 24..546, and beyond that the preview clamps to 24 or 539.
            int _end_limit = _start_limit + ruler.getModel().getTopLeftMargin() + ruler.getModel().getBottomRightMargin() + ruler.getModel().getMaximum() + 3;
            // Probes both edges of the 11-pixel-wide previous preview at height 15 to find another
            // tab cursor underneath.
            Component _left_cursor = ruler.getComponentAt(lastX, 15);
            Component _right_cursor = ruler.getComponentAt(lastX + 11, 15);
            if (pressX + e.getX() >= _start_limit - 4 && pressX + e.getX() <= _end_limit - 5) {
                if (_left_cursor instanceof ICursor && _left_cursor != this || _right_cursor instanceof ICursor && _right_cursor != this) {
                    overlapping = true;
                } else {
                    // Erases the old outline where it was really drawn, savedX after an overlap
                    // and lastX otherwise, because XOR painting the same spot twice removes it.
                    if (overlapping) {
                        ruler.xorPaint(savedX, IRulerConstant.CenterTabCursor);
                        overlapping = false;
                    } else ruler.xorPaint(lastX, IRulerConstant.CenterTabCursor);
                    ruler.paintCursor(pressX + e.getX(), IRulerConstant.CenterTabCursor);
                    savedX = pressX + e.getX();
                }
                lastX = pressX + e.getX();
            } else if (_left_cursor instanceof ICursor && _left_cursor != this || _right_cursor instanceof ICursor && _right_cursor != this) overlapping = true; else if (pressX + e.getX() < _start_limit - 4) {
                ruler.xorPaint(lastX, IRulerConstant.CenterTabCursor);
                ruler.paintCursor(_start_limit - 4, IRulerConstant.CenterTabCursor);
                lastX = _start_limit - 4;
            } else if (pressX + e.getX() > _end_limit - 5) {
                ruler.xorPaint(lastX, IRulerConstant.CenterTabCursor);
                ruler.paintCursor(_end_limit - 12, IRulerConstant.CenterTabCursor);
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
                // An overlap at release drops the marker on the last clean preview position rather
                // than on top of another cursor.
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
            // A press and release with no drag only repaints the ruler and leaves the bounds
            // unchanged.
            ruler.repaint();
        }
        moved = false;
    }
}
