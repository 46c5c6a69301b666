package guitools.swing.component.editing;

import guitools.swing.component.common.shape.JPolygon;

import java.awt.Component;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The selection marker of a map shape. getEditingDegree tells which part of the shape a point of
 * the marker grabs: -1 the whole shape (a move), 2 the left, 4 the top, 8 the right and 16 the
 * bottom edge, or their sums for the corners (6, 12, 18, 24); for a polygon 128 a vertex (see
 * getPointIdx) and 64 an edge (see getSelPolyLine).
 */
public class ShapeSelPanel extends SelectedPanel {

	private static final long serialVersionUID = 1L;

	private static final int HANDLE = 4;

	private int pointIdx = -1;

	private int[] selPolyLine = new int[] { -1, -1 };

	public ShapeSelPanel(JComponent shape) {
		super(shape);
	}

	/**
	 * Marks another shape.
	 */
	public void setShape(Component shape) {
		setComponent(shape);
	}

	/**
	 * Returns the index of the polygon vertex last grabbed.
	 */
	public int getPointIdx() {
		return pointIdx;
	}

	/**
	 * Returns the indexes of the two ends of the polygon edge last grabbed; a new vertex goes in
	 * at the second.
	 */
	public int[] getSelPolyLine() {
		return selPolyLine;
	}

	public int getEditingDegree(int x, int y) {
		if (getComponent() instanceof JPolygon) {
			return getPolygonDegree(x, y);
		}
		int degree = 0;
		if (x <= HANDLE) {
			degree += 2;
		}
		else if (x >= getWidth() - HANDLE) {
			degree += 8;
		}
		if (y <= HANDLE) {
			degree += 4;
		}
		else if (y >= getHeight() - HANDLE) {
			degree += 16;
		}
		return degree == 0 ? -1 : degree;
	}

	/**
	 * The polygon points are in the coordinates of the marker's parent.
	 */
	private int getPolygonDegree(int x, int y) {
		Vector points = ((JPolygon) getComponent()).getPoints();
		Point p = new Point(getX() + x, getY() + y);
		int n = points.size();
		for (int i = 0; i < n; i++) {
			if (p.distance((Point) points.elementAt(i)) <= HANDLE) {
				pointIdx = i;
				return 128;
			}
		}
		for (int i = 0; i < n; i++) {
			Point a = (Point) points.elementAt(i);
			Point b = (Point) points.elementAt((i + 1) % n);
			if (Line2D.ptSegDist(a.x, a.y, b.x, b.y, p.x, p.y) <= HANDLE) {
				selPolyLine = new int[] { i, i + 1 };
				return 64;
			}
		}
		return -1;
	}
}
