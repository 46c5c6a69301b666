/*
 * Implements a draggable right-tab marker on a Ruler, with the same press, drag-preview and
 * release flow as the left-tab marker but its own limits. Each drag paints a preview on the parent
 * ruler, holds still while it overlaps another ICursor, and snaps to the range ends. Release
 * commits the spot with setBounds, and dragging vertically outside the 0..20 band deletes the
 * marker.
 */
package guitools.swing.component.ruler.comp;

import guitools.swing.component.ruler.ICursor;
import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.ui.RightTabRulerCursorUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class RulerRightTabCursor extends JComponent implements
		MouseMotionListener, MouseListener, ICursor {

	private static final long serialVersionUID = 1L;

	private int orientation;

	/**
	 * Set only by the constructor; moving the marker changes its bounds, not this value.
	 */
	private int position = 0;

	/**
	 * The marker's x in ruler coordinates at press time; adding the component-relative event x
	 * gives the pointer's ruler x.
	 */
	private int dragOrigin = 0;

	private int currentPosition = 0;

	private boolean dragged = false;

	public RulerRightTabCursor(int pos, int orient) {
		position = pos;
		orientation = orient;

		setUI(RightTabRulerCursorUI.createUI(this));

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
	 * The last x actually painted; it stays behind currentPosition while the marker overlaps
	 * another cursor, and is where a collided release lands.
	 */
	private int lastPaintedPosition = 0;

	private boolean collided = false;

	@Override
	public void mouseDragged(MouseEvent e) {

		Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();

		if (e.getY() < 0 || e.getY() > 20) {
			ruler.delCursor((JComponent) e.getSource());
		} else {
			int start = 28;
			// Right limit: with margins 10 and 10 and maximum 500 it is 547, so drags up to 537
			// move freely and farther ones clamp to 535.
			int end = 28 + ruler.getModel().getTopLeftMargin()
					+ ruler.getModel().getBottomRightMargin()
					+ ruler.getModel().getMaximum() - 1;

			// Probes both edges of the 11-pixel marker at its previous x; overlapping any other
			// ICursor sets collided and skips painting.
			Component compUnder0 = ruler.getComponentAt(currentPosition, 15);
			Component compUnder1 = ruler.getComponentAt(currentPosition + 11,
					15);
			// The left limit is 20 (start - 8), so this marker can go further left than the
			// left-tab marker, whose limit is 33.
			if (dragOrigin + e.getX() >= start - 8
					&& dragOrigin + e.getX() <= end - 10) {
				// Overlapping another cursor: keep the last painted position
				if ((compUnder0 instanceof ICursor && compUnder0 != this)
						|| (compUnder1 instanceof ICursor && compUnder1 != this)) {
					collided = true;
				} else {
					// After a collision the preview is at lastPaintedPosition, so that spot is
					// xor-painted before the new one is drawn.
					if (collided) {
						ruler.xorPaint(lastPaintedPosition, IRulerConstant.RightTabCursor);
						collided = false;
					} else {
						ruler.xorPaint(currentPosition, IRulerConstant.RightTabCursor);
					}
					ruler.paintCursor(dragOrigin + e.getX(), IRulerConstant.RightTabCursor);
					lastPaintedPosition = dragOrigin + e.getX();
				}
				// Updated even while collided, so the next probe tests where the pointer is now.
				currentPosition = dragOrigin + e.getX();
			} else {
				if ((compUnder0 instanceof ICursor && compUnder0 != this)
						|| (compUnder1 instanceof ICursor && compUnder1 != this)) {
					collided = true;
				} else if (dragOrigin + e.getX() < start - 8) {
					ruler.xorPaint(currentPosition, IRulerConstant.RightTabCursor);
					ruler.paintCursor(start - 8, IRulerConstant.RightTabCursor);
					currentPosition = start - 8;
				} else if (dragOrigin + e.getX() > end - 10) {
					ruler.xorPaint(currentPosition, IRulerConstant.RightTabCursor);
					ruler.paintCursor(end - 12, IRulerConstant.RightTabCursor);
					currentPosition = end - 12;
				}
			}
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
		((JComponent) e.getSource())
				.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		dragOrigin = ((JComponent) e.getSource()).getBounds().x;
		currentPosition = dragOrigin;
		lastPaintedPosition = dragOrigin;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();

		if (dragged) {
			int start = 28;
			int end = 28 + ruler.getModel().getTopLeftMargin()
					+ ruler.getModel().getBottomRightMargin()
					+ ruler.getModel().getMaximum() - 1;

			// Mirrors the drag logic, so the committed bounds keep to the preview's limits; a
			// collided marker returns to lastPaintedPosition.
			if (dragOrigin + e.getX() >= start - 8
					&& dragOrigin + e.getX() <= end - 10) {
				if (collided) {
					setBounds(lastPaintedPosition, 11, 11,
							11);
				} else {
					setBounds(dragOrigin + e.getX(), 11,
							11, 11);
				}
			} else {
				if (collided) {
					setBounds(lastPaintedPosition, 11, 11,
							11);
				} else if (dragOrigin + e.getX() < start - 8) {
					setBounds(start - 8, 11, 11, 11);
				} else if (dragOrigin + e.getX() > end - 10) {
					setBounds(end - 12, 11, 11, 11);
				}
			}
			ruler.getDrawComponent().repaint();
		}
		// Just a click
		else {
			ruler.repaint();
		}

		dragged = false;
	}
}
