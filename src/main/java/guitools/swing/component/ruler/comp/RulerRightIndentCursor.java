/*
 * Implements the draggable right-indent marker of a Ruler. A press records its x, and each drag
 * repaints a preview on the ruler, clamped between the larger x of the left-indent and first-line
 * markers and an end derived from the model. Release moves the 11×11 component there and reports
 * the shift to ruler.setRightIndent. A click with no drag only repaints the ruler.
 */
package guitools.swing.component.ruler.comp;

import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.ui.RightIndentRulerCursorUI;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

public class RulerRightIndentCursor extends JComponent implements
		MouseInputListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored from the constructor and setPosition; the drag code reads and writes bounds, not this
	 * field.
	 */
	private int position = 0;

	private int pressPosition = 0;

	private int lastPosition = 0;

	private boolean dragged = false;

	public RulerRightIndentCursor(int pos, int orient) {
		position = pos;

		setUI(RightIndentRulerCursorUI.createUI(this));

		addMouseListener(this);
		addMouseMotionListener(this);
		setDoubleBuffered(true);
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

		// Lower bound: the indent can't go left of whichever of the left-indent or first-line
		// marker lies further right.
		int start0 = Math.max(ruler.getLeftIndentCursor().getBounds().x,
				ruler.getFirstLineCursor().getBounds().x);
		// Right limit: with topLeftMargin 10, invisible header 20 and maximum 500 it is 525.
		int end = ruler.getModel().getTopLeftMargin()
				+ ruler.getModel().getInvisibleHeaderSize() - 5
				+ ruler.getModel().getMaximum();

		if (pressPosition + e.getX() >= start0
				&& pressPosition + e.getX() <= end) {
			// Inside the range the preview is drawn 5 pixels left of the pointer's ruler x, e.g. a
			// press at 400 with the pointer at 30 paints at 425.
			int pos = e.getX() - 5;
			ruler.xorPaint(lastPosition, IRulerConstant.RightIndentCursor);
			ruler.paintCursor(pressPosition + pos, IRulerConstant.RightIndentCursor);
			lastPosition = pressPosition + pos;
		} else {
			if (pressPosition + e.getX() < start0) {
				ruler.xorPaint(lastPosition, IRulerConstant.RightIndentCursor);
				ruler.paintCursor(start0, IRulerConstant.RightIndentCursor);
				lastPosition = start0;
			} else if (pressPosition + e.getX() > end) {
				ruler.xorPaint(lastPosition, IRulerConstant.RightIndentCursor);
				ruler.paintCursor(end, IRulerConstant.RightIndentCursor);
				lastPosition = end;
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
		pressPosition = ((JComponent) e.getSource()).getBounds().x;
		lastPosition = pressPosition;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		Ruler ruler = (Ruler) ((JComponent) e.getSource()).getParent();

		if (dragged) {
			int start0 = Math.max(ruler.getLeftIndentCursor().getBounds().x,
					ruler.getFirstLineCursor().getBounds().x);
			int end = ruler.getModel().getTopLeftMargin()
					+ ruler.getModel().getInvisibleHeaderSize() - 5
					+ ruler.getModel().getMaximum();

			if (pressPosition + e.getX() >= start0
					&& pressPosition + e.getX() <= end) {
				setBounds(pressPosition + e.getX() - 5,
						11, 11, 11);
			} else {
				if (pressPosition + e.getX() < start0) {
					setBounds(start0, 11, 11, 11);
				} else if (pressPosition + e.getX() > end) {
					setBounds(end, 11, 11, 11);
				}
			}
			// Passes the displacement, not an absolute x: pressed at 400 and released with event x
			// 25, the marker lands at 420 and 20 is sent.
			ruler.setRightIndent(getBounds().x - pressPosition);
			ruler.getDrawComponent().repaint();
		}
		// Just a click
		else {
			ruler.repaint();
		}

		dragged = false;
	}

	/**
	 * True only between the first drag event and the release that resets it.
	 */
	public boolean isDragged() {
		return dragged;
	}
}
