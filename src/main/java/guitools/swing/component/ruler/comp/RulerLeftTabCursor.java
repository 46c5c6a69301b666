/*
 * Implements a draggable left-tab marker on a Ruler. A press records the marker's x, and each drag
 * paints a preview on the parent ruler inside a clamped range, holding still while it overlaps
 * another ICursor. Release commits the spot with setBounds, or after a plain click just repaints
 * the ruler. Dragging vertically outside the 0..20 band deletes the marker.
 */
package guitools.swing.component.ruler.comp;

import guitools.swing.component.ruler.ICursor;
import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.ui.LeftTabRulerCursorUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class RulerLeftTabCursor extends JComponent implements
		MouseMotionListener, MouseListener, ICursor {

	private static final long serialVersionUID = 1L;

	private int orientation;

	/**
	 * Set only by the constructor; moving the marker changes its bounds, not this value.
	 */
	private int position = 0;

	/**
	 * The marker's x in ruler coordinates at press time; adding the event's component-relative x
	 * gives a ruler x, e.g. 100 + 30 = 130.
	 */
	private int dragOrigin = 0;

	private int currentPosition = 0;

	private boolean dragged = false;

	public RulerLeftTabCursor(int pos, int orient) {
		position = pos;
		orientation = orient;

		setUI(LeftTabRulerCursorUI.createUI(this));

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
	 * The last x actually painted; it lags behind currentPosition while the marker overlaps
	 * another cursor, and is where the marker lands if it is released in that state.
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
			// Right limit: with margins 10 and 10 and maximum 500 it is 555, so drags up to 545
			// move freely and farther ones clamp to 543.
			int end = 28 + ruler.getModel().getTopLeftMargin()
					+ ruler.getModel().getBottomRightMargin()
					+ ruler.getModel().getMaximum() + 7;

			// Probes both edges of the 11-pixel marker at its previous x; a hit on any other
			// ICursor marks a collision and skips painting.
			Component compUnder0 = ruler.getComponentAt(currentPosition, 15);
			Component compUnder1 = ruler.getComponentAt(currentPosition + 11,
					15);
			if (dragOrigin + e.getX() >= start + 5
					&& dragOrigin + e.getX() <= end - 10) {
				// Overlapping another cursor: keep the last painted position
				if ((compUnder0 instanceof ICursor && compUnder0 != this)
						|| (compUnder1 instanceof ICursor && compUnder1 != this)) {
					collided = true;
				} else {
					// After a collision the preview sits at lastPaintedPosition, not
					// currentPosition, so that spot is xor-painted before the new one is drawn.
					if (collided) {
						ruler.xorPaint(lastPaintedPosition, IRulerConstant.LeftTabCursor);
						collided = false;
					} else {
						ruler.xorPaint(currentPosition, IRulerConstant.LeftTabCursor);
					}
					ruler.paintCursor(dragOrigin + e.getX(), IRulerConstant.LeftTabCursor);
					lastPaintedPosition = dragOrigin + e.getX();
				}
				currentPosition = dragOrigin + e.getX();
			} else {
				// Outside the range the preview snaps to the nearest limit, x 28 on the left or
				// end - 12 on the right, unless a collision holds it still.
				if ((compUnder0 instanceof ICursor && compUnder0 != this)
						|| (compUnder1 instanceof ICursor && compUnder1 != this)) {
					collided = true;
				} else if (dragOrigin + e.getX() < start + 5) {
					ruler.xorPaint(currentPosition, IRulerConstant.LeftTabCursor);
					ruler.paintCursor(start, IRulerConstant.LeftTabCursor);
					currentPosition = start;
				} else if (dragOrigin + e.getX() > end - 10) {
					ruler.xorPaint(currentPosition, IRulerConstant.LeftTabCursor);
					ruler.paintCursor(end - 12, IRulerConstant.LeftTabCursor);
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
					+ ruler.getModel().getMaximum() + 7;

			// Placement mirrors the drag: a collided marker returns to lastPaintedPosition,
			// otherwise it goes to the release x or snaps to the same limits.
			if (dragOrigin + e.getX() >= start + 5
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
				} else if (dragOrigin + e.getX() < start + 5) {
					setBounds(start, 11, 11, 11);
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
