package guitools.component;

import guitools.toolkit.TContainer;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A ruler scaled in inches (unit type 0) or centimeters (unit type 1), with a margin at each end
 * and RulerCursor children that are dragged along it. Its margins are dragged too; each drag asks
 * the margin listener before the margin moves.
 */
public class Ruler extends TContainer implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = -2171706004599934713L;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/** Distance in pixels from a margin edge at which a press grabs the margin. */
	static final int MARGIN_GRAB = 2;

	/**
	 * Defaults to false, so a ruler is vertical unless this is set.
	 */
	protected boolean horizontal;

	/** The cursor being dragged, or null. */
	protected RulerCursor cursor;

	int unitType;

	/**
	 * Both margins are pixel widths measured from their own end, so brMargin counts back from the
	 * far end.
	 */
	int tlMargin;
	int brMargin;

	RulerMarginListener marginListener;

	/** The margin being dragged: 0 none, 1 top or left, 2 bottom or right. */
	int dragMargin;

	public Ruler(int unitType) {
		this.unitType = unitType;
		setLayout(new RulerLayout());
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public int getOrientation() {
		return horizontal ? HORIZONTAL : VERTICAL;
	}

	public int unitType() {
		return unitType;
	}

	/**
	 * The length in pixels of the smallest division: an eighth of an inch, or a millimeter.
	 */
	public int unit() {
		// Rounded to whole pixels, so it can differ from the spacing paint actually uses.
		return unitType == 0 ? Unit.convertInchToPixel(1.0 / 8) : Unit.convertCentimeterToPixel(0.1);
	}

	public int getTLMargin() {
		return tlMargin;
	}

	public int getBRMargin() {
		return brMargin;
	}

	public void setMargins(int tl, int br) {
		if (tlMargin != tl || brMargin != br) {
			tlMargin = tl;
			brMargin = br;
			repaint();
		}
	}

	public void setMarginListener(RulerMarginListener l) {
		marginListener = l;
	}

	/**
	 * Returns a new cursor for a press at x, y where no cursor is, or null; the ruler adds the
	 * cursor it gets at the press position. This ruler makes none.
	 */
	public RulerCursor catchInCursor(int x, int y) {
		return null;
	}

	/**
	 * Moves the cursor along the ruler so that its hot point is at pos.
	 */
	public void updatePosition(RulerCursor cursor, int pos) {
		Rectangle b = cursor.getBounds();
		if (horizontal) {
			// The hot point is the cursor's offset to its marked spot: pos 100 with hot point 5
			// puts the cursor's edge at 95.
			b.x = pos - cursor.getHotPoint();
		} else {
			b.y = pos - cursor.getHotPoint();
		}
		cursor.setBounds(b);
	}

	/**
	 * Maps a point in place from the paint board to this ruler.
	 */
	public void mapToComp(Point pt) {
		Point p = mapToComp(pt.x, pt.y);
		pt.setLocation(p);
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		int length = horizontal ? size.width : size.height;
		int thick = horizontal ? size.height : size.width;
		g.setColor(Color.gray);
		fillSpan(g, 0, tlMargin, thick);
		fillSpan(g, length - brMargin, brMargin, thick);
		g.setColor(Color.white);
		fillSpan(g, tlMargin, length - tlMargin - brMargin, thick);

		// Ticks run from the top or left margin: a short one each unit, a longer one each half
		// inch or half centimeter, and the number at each whole one.
		g.setColor(Color.black);
		int whole = unitType == 0 ? 8 : 10;
		// Each tick is placed at tlMargin + pixelsOf(i), not by adding unit() repeatedly. Adding a
		// rounded step would put the rounding error back in on every tick.
		for (int i = 0, p = tlMargin; p < length - brMargin; p = tlMargin + pixelsOf(++i)) {
			// Ticks are half, a third or a sixth of the thickness. With thick 24 and inches that
			// is 12 on every 8th tick, 8 on every 4th and 4 on the rest; tick 0 at the margin is
			// long.
			int len = i % whole == 0 ? thick / 2 : (i % (whole / 2) == 0 ? thick / 3 : thick / 6);
			if (horizontal) {
				g.drawLine(p, thick - 1, p, thick - 1 - len);
			} else {
				g.drawLine(thick - 1, p, thick - 1 - len, p);
			}
			// No number is drawn at the margin itself, so the numbering starts at 1.
			if (i > 0 && i % whole == 0) {
				String s = String.valueOf(i / whole);
				if (horizontal) {
					g.drawString(s, p + 2, thick / 2);
				} else {
					// In a vertical ruler the number is drawn just above its tick.
					g.drawString(s, 1, p - 2);
				}
			}
		}
		// The children are painted last so the cursors lie over the scale.
		super.paint(g);
	}

	/** The pixel distance of i smallest divisions, counted without rounding drift. */
	int pixelsOf(int i) {
		return unitType == 0 ? Unit.convertInchToPixel(i / 8.0) : Unit.convertCentimeterToPixel(i / 10.0);
	}

	void fillSpan(Graphics g, int from, int len, int thick) {
		if (horizontal) {
			g.fillRect(from, 0, len, thick);
		} else {
			g.fillRect(0, from, thick, len);
		}
	}

	RulerCursor cursorAt(int x, int y) {
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			Point p = comps[i].getLocation();
			if (comps[i] instanceof RulerCursor && comps[i].contains(x - p.x, y - p.y)) {
				return (RulerCursor) comps[i];
			}
		}
		return null;
	}

	public void mousePressed(MouseEvent e) {
		int pos = horizontal ? e.getX() : e.getY();
		int length = horizontal ? getSize().width : getSize().height;
		// A cursor under the press wins over the margins; the drag then moves only that cursor.
		cursor = cursorAt(e.getX(), e.getY());
		dragMargin = 0;
		if (cursor != null) {
			return;
		}
		// Within MARGIN_GRAB pixels: a margin edge at 50 is grabbed from 48 to 52. The top or left
		// margin is tested first, so it wins when both are in reach.
		if (Math.abs(pos - tlMargin) <= MARGIN_GRAB) {
			// The listener may refuse the drag; without a listener the drag is always allowed.
			if (marginListener == null || (horizontal ? marginListener.prepareDragLeftMargin(pos)
					: marginListener.prepareDragTopMargin(pos))) {
				dragMargin = 1;
			}
		} else if (Math.abs(pos - (length - brMargin)) <= MARGIN_GRAB) {
			if (marginListener == null || (horizontal ? marginListener.prepareDragRightMargin(pos)
					: marginListener.prepareDragBottomMargin(pos))) {
				dragMargin = 2;
			}
		} else {
			// Only a press away from every cursor and margin may create a cursor.
			RulerCursor rc = catchInCursor(e.getX(), e.getY());
			if (rc != null) {
				add(rc);
				// updatePosition keeps the cursor's size and only moves it, so the new cursor is
				// laid out first.
				doLayout();
				updatePosition(rc, pos);
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		int pos = horizontal ? e.getX() : e.getY();
		int length = horizontal ? getSize().width : getSize().height;
		if (cursor != null) {
			updatePosition(cursor, pos);
		} else if (dragMargin == 1) {
			if (marginListener == null || (horizontal ? marginListener.dragLeftMargin(pos)
					: marginListener.dragTopMargin(pos))) {
				// The listener is asked at every drag step, and a refused step leaves the margin
				// where it was.
				setMargins(pos, brMargin);
			}
		} else if (dragMargin == 2) {
			if (marginListener == null || (horizontal ? marginListener.dragRightMargin(pos)
					: marginListener.dragBottomMargin(pos))) {
				// Converted back to a width from the far end: with length 400, dragging to 350
				// gives brMargin 50.
				setMargins(tlMargin, length - pos);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		int pos = horizontal ? e.getX() : e.getY();
		int length = horizontal ? getSize().width : getSize().height;
		if (dragMargin == 1) {
			if (marginListener == null || (horizontal ? marginListener.overDragLeftMargin(pos)
					: marginListener.overDragTopMargin(pos))) {
				setMargins(pos, brMargin);
			}
		} else if (dragMargin == 2) {
			if (marginListener == null || (horizontal ? marginListener.overDragRightMargin(pos)
					: marginListener.overDragBottomMargin(pos))) {
				setMargins(tlMargin, length - pos);
			}
		}
		// Cleared even when the listener refused the final position.
		dragMargin = 0;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
