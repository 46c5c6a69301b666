/*
 * Draws and hit-tests a five-sided marker that sits inside a Ruler parent and points at a spot
 * along it. The parent's orientation and the cursor's attachment pick the shape in getPolygon,
 * which paint, contains and drawCursor all share. The polygon's tip lands on the hot point, which
 * getHotPoint works out lazily as half the width or height and then caches. getPosition adds the
 * hot point to the component's location to give the ruler coordinate the tip marks. Changing the
 * attachment asks the parent to lay out again, because RulerLayout places each cursor by its
 * attachment.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public class RulerCursor extends Component {
	private static final long serialVersionUID = 855729548578890282L;

	/**
	 * TOPLEFT and BOTTOMRIGHT pick the side of the ruler the cursor sits on: on a horizontal ruler
	 * a TOPLEFT tip points down and a BOTTOMRIGHT tip points up; on a vertical ruler they point
	 * right and left.
	 */
	public static final int TOPLEFT = 0;
	public static final int BOTTOMRIGHT = 1;

	private int attachment = TOPLEFT;

	/**
	 * A negative value means not yet computed; once getHotPoint fills it, it stays cached, so
	 * later size changes don't move it.
	 */
	private int hotPoint = -1;

	public RulerCursor() {
		this(TOPLEFT);
	}

	public RulerCursor(int pos) {
		this.attachment = pos;
	}

	public void paint(Graphics g) {
		// The cast requires the parent to be a Ruler; with no parent nothing is painted.
		Ruler ruler = (Ruler) getParent();
		if (ruler != null) {
			int orientation = ruler.getOrientation();
			Polygon polygon = getPolygon(orientation);
			drawCursor(g, polygon, orientation);
		}
	}

	public void setAttachment(int attachment) {
		// Layout is redone only on a real change, so the parent moves the cursor into the other
		// half of the ruler.
		if (this.attachment != attachment) {
			Container parent = getParent();
			this.attachment = attachment;
			if (parent != null) {
				parent.doLayout();
			}
		}
	}

	public int getAttachment() {
		return attachment;
	}

	public void setHotPoint(int hotPoint) {
		Ruler ruler = (Ruler) getParent();
		if (ruler != null) {
			ruler.getOrientation();
		}
	}

	// HORIZONTAL measures along the width, VERTICAL along the height.
	public int getHotPoint() {
		// Example: a width of 11 on a horizontal ruler gives 5, the middle pixel, since
		// RulerLayout keeps widths odd; with no parent, or an orientation that is neither
		// constant, -1 is returned and nothing is cached.
		if (hotPoint < 0) {
			Dimension size = getSize();
			Ruler ruler = (Ruler) getParent();
			if (ruler != null) {
				int orientation = ruler.getOrientation();
				if (orientation == Ruler.HORIZONTAL) {
					hotPoint = size.width / 2;
				} else if (orientation == Ruler.VERTICAL) {
					hotPoint = size.height / 2;
				}
			}
		}
		return hotPoint;
	}

	/**
	 * Example: a cursor at x=40 with width 11 on a horizontal ruler returns 45; with no parent or
	 * an unknown orientation it falls back to the x axis.
	 */
	public int getPosition() {
		Point loc = getLocation();
		Ruler ruler = (Ruler) getParent();
		if (ruler != null) {
			int orientation = ruler.getOrientation();
			if (orientation == Ruler.HORIZONTAL) {
				return loc.x + getHotPoint();
			} else if (orientation == Ruler.VERTICAL) {
				return loc.y + getHotPoint();
			}
		}
		return loc.x + getHotPoint();
	}

	public boolean contains(int x, int y) {
		boolean retval = false;
		// An invisible cursor never takes a hit; with a Ruler parent the test follows the
		// polygon's outline, otherwise the plain bounds.
		if (isVisible()) {
			Ruler ruler = (Ruler) getParent();
			if (ruler != null) {
				Polygon polygon = getPolygon(ruler.getOrientation());
				retval = polygon.contains(x, y);
			} else {
				Dimension size = getSize();
				retval = x >= 0 && x < size.width && y >= 0 && y < size.height;
			}
		}
		return retval;
	}

	/**
	 * Vertices 0 to 3 outline the base and vertex 4 is the tip; drawCursor picks edges by these
	 * indexes, so the order must not change.
	 */
	protected Polygon getPolygon(int orientation) {
		int hotPoint = getHotPoint();

		// Five vertices; the last one is the tip at the hot point.
		Polygon polygon = new Polygon();

		Dimension size = getSize();
		// Shrinking by one turns the sizes into the last pixel coordinates, so the outline stays
		// inside the component.
		size.width -= 1;
		size.height -= 1;

		if (orientation == Ruler.HORIZONTAL) {
			// L is half the width and marks where the base meets the triangle. Example: width 11
			// and height 12 (10 and 11 after shrinking) give L=5, base (0,5),(0,0),(10,0),(10,5)
			// and tip (5,11).
			int L = size.width / 2;
			if (attachment == TOPLEFT) {
				polygon.addPoint(0, L);
				polygon.addPoint(0, 0);
				polygon.addPoint(size.width, 0);
				polygon.addPoint(size.width, L);
				polygon.addPoint(hotPoint, size.height);
			} else if (attachment == BOTTOMRIGHT) {
				// toptop puts the base's inner edge L above the bottom, mirroring the TOPLEFT
				// shape.
				int toptop = size.height - L;
				polygon.addPoint(size.width, toptop);
				polygon.addPoint(size.width, size.height);
				polygon.addPoint(0, size.height);
				polygon.addPoint(0, toptop);
				polygon.addPoint(hotPoint, 0);
			}
		} else if (orientation == Ruler.VERTICAL) {
			// The axes swap here: L is half the height, and the tip sits on an x edge at hotPoint
			// along y.
			int L = size.height / 2;
			if (attachment == TOPLEFT) {
				polygon.addPoint(L, size.height);
				polygon.addPoint(0, size.height);
				polygon.addPoint(0, 0);
				polygon.addPoint(L, 0);
				polygon.addPoint(size.width, hotPoint);
			} else if (attachment == BOTTOMRIGHT) {
				int toptop = size.width - L;
				polygon.addPoint(toptop, 0);
				polygon.addPoint(size.width, 0);
				polygon.addPoint(size.width, size.height);
				polygon.addPoint(toptop, size.height);
				polygon.addPoint(0, hotPoint);
			}
		}
		return polygon;
	}

	/**
	 * Fills light gray, draws the two tip edges (3 to 4 and 4 to 0) in gray and the base edges 0
	 * to 3 in black, then adds a white highlight and a gray shadow inset by one or two pixels to
	 * make it look raised; each offset assumes getPolygon's vertex order.
	 */
	protected void drawCursor(Graphics g, Polygon polygon, int orientation) {
		g.setColor(Color.lightGray);
		g.fillPolygon(polygon);
		g.setColor(Color.gray);
		g.drawLine(polygon.xpoints[3], polygon.ypoints[3], polygon.xpoints[4], polygon.ypoints[4]);
		g.drawLine(polygon.xpoints[4], polygon.ypoints[4], polygon.xpoints[0], polygon.ypoints[0]);
		g.setColor(Color.black);
		for (int i = 0; i < 3; i++) {
			g.drawLine(polygon.xpoints[i], polygon.ypoints[i], polygon.xpoints[i + 1], polygon.ypoints[i + 1]);
		}
		if (orientation == Ruler.HORIZONTAL) {
			if (attachment == TOPLEFT) {
				g.setColor(Color.white);
				g.drawLine(polygon.xpoints[0] + 1, polygon.ypoints[0], polygon.xpoints[1] + 1, polygon.ypoints[1] + 2);
				g.drawLine(polygon.xpoints[1] + 1, polygon.ypoints[1] + 1, polygon.xpoints[2] - 2, polygon.ypoints[2] + 1);
				g.setColor(Color.gray);
				g.drawLine(polygon.xpoints[2] - 1, polygon.ypoints[2] + 1, polygon.xpoints[3] - 1, polygon.ypoints[3] - 1);
				g.drawLine(polygon.xpoints[3] - 1, polygon.ypoints[3] - 0, polygon.xpoints[4] - 0, polygon.ypoints[4] - 1);
			} else if (attachment == BOTTOMRIGHT) {
				g.setColor(Color.white);
				g.drawLine(polygon.xpoints[4], polygon.ypoints[4] + 1, polygon.xpoints[3] + 1, polygon.ypoints[3]);
				g.drawLine(polygon.xpoints[3] + 1, polygon.ypoints[3] + 1, polygon.xpoints[2] + 1, polygon.ypoints[2] - 1);
				g.setColor(Color.gray);
				g.drawLine(polygon.xpoints[2] + 2, polygon.ypoints[2] - 1, polygon.xpoints[1] - 1, polygon.ypoints[1] - 1);
				g.drawLine(polygon.xpoints[0] - 1, polygon.ypoints[0] - 0, polygon.xpoints[1] - 1, polygon.ypoints[1] - 2);
			}
		} else if (orientation == Ruler.VERTICAL) {
			if (attachment == TOPLEFT) {
				g.setColor(Color.white);
				g.drawLine(polygon.xpoints[2] + 1, polygon.ypoints[2] - 1, polygon.xpoints[1] + 1, polygon.ypoints[1] + 1);
				g.drawLine(polygon.xpoints[2] + 2, polygon.ypoints[2] + 1, polygon.xpoints[3] - 0, polygon.ypoints[3] + 1);
				g.setColor(Color.gray);
				g.drawLine(polygon.xpoints[1] + 2, polygon.ypoints[1] - 1, polygon.xpoints[0] - 1, polygon.ypoints[0] - 1);
				g.drawLine(polygon.xpoints[0] - 0, polygon.ypoints[0] - 1, polygon.xpoints[4] - 1, polygon.ypoints[4] - 0);
			} else if (attachment == BOTTOMRIGHT) {
				g.setColor(Color.white);
				g.drawLine(polygon.xpoints[4] + 1, polygon.ypoints[4], polygon.xpoints[0], polygon.ypoints[0] + 1);
				g.drawLine(polygon.xpoints[0] + 2, polygon.ypoints[0] + 1, polygon.xpoints[1] - 2, polygon.ypoints[1] + 1);
				g.setColor(Color.gray);
				g.drawLine(polygon.xpoints[1] - 1, polygon.ypoints[1] + 1, polygon.xpoints[2] - 1, polygon.ypoints[2] - 1);
				g.drawLine(polygon.xpoints[3] - 0, polygon.ypoints[3] - 1, polygon.xpoints[2] - 1, polygon.ypoints[2] - 1);
			}
		}
	}

}
