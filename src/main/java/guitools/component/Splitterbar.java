/*
 * A thin bar component, always WIDTHHEIGHT pixels thick, that separates SplitterContainers. It
 * keeps two lists: containers above or left of it, and containers below or right of it;
 * SplitterContainer.attachSplitterbar fills both. When its parent is an EditablePaintBoard it
 * registers with the board and makes the board its mouse and motion listener, and removeNotify
 * undoes both before the peer goes away. Painting draws dark outer lines with a control-colored
 * line and a brighter line between them.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.util.Vector;

public class Splitterbar extends Component {
	private static final long serialVersionUID = 1288868411449822327L;

	/**
	 * Thickness across the bar in pixels; reshape enforces it.
	 */
	public static final int WIDTHHEIGHT = 4;

	/**
	 * A HORIZONTAL bar runs left to right and is dragged up and down, hence the S_RESIZE cursor.
	 */
	public static final int HORIZONTAL = 0;

	public static final int VERTICAL = 1;

	// splitterbar orientation --- horizontal/vertical.
	int orientation;

	/**
	 * These lists are filled only by SplitterContainer.attachSplitterbar.
	 */
	Vector topLeftSplitterContainers = new Vector(1);

	Vector bottomRightSplitterContainers = new Vector(1);

	public Splitterbar() {
		this(HORIZONTAL);
	}

	/**
	 * Any value other than HORIZONTAL or VERTICAL leaves the default cursor.
	 */
	public Splitterbar(int orient) {
		orientation = orient;
		if (orient == HORIZONTAL) {
			setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		} else if (orient == VERTICAL) {
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}
	}

	public void addNotify() {
		super.addNotify();
		Container p = getParent();
		if (p instanceof EditablePaintBoard) {
			EditablePaintBoard tpb = (EditablePaintBoard) p;
			tpb.addSplitterbar(this);
			addMouseListener(tpb);
			addMouseMotionListener(tpb);
		}
	}

	public void removeNotify() {
		Container p = getParent();
		if (p instanceof EditablePaintBoard) {
			EditablePaintBoard tpb = (EditablePaintBoard) p;
			tpb.removeSplitterbar(this);
			removeMouseListener(tpb);
			removeMouseMotionListener(tpb);
		}
		super.removeNotify();
	}

	public int getOrientation() {
		return orientation;
	}

	public int getTopLeftSplitterContainerCount() {
		return topLeftSplitterContainers.size();
	}

	/**
	 * Only an empty list returns null; an index out of range on a non-empty list throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public SplitterContainer getTopLeftSplitterContainer(int index) {
		if (topLeftSplitterContainers.size() > 0) {
			return (SplitterContainer) topLeftSplitterContainers.elementAt(index);
		}
		return null;
	}

	public int getBottomRightSplitterContainerCount() {
		return bottomRightSplitterContainers.size();
	}

	public SplitterContainer getBottomRightSplitterContainer(int index) {
		if (bottomRightSplitterContainers.size() > 0) {
			return (SplitterContainer) bottomRightSplitterContainers.elementAt(index);
		}
		return null;
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		size.width -= 1;
		size.height -= 1;
		Color sysBk = SystemColor.control;
		// For a 4-pixel horizontal bar, rows 0 and 3 are dark, row 2 is the control color and row
		// 1 is brighter.
		if (orientation == HORIZONTAL) {
			g.setColor(sysBk.darker());
			g.drawLine(0, 0, size.width, 0);
			g.drawLine(0, size.height, size.width, size.height);
			size.height -= 1;
			g.setColor(sysBk);
			g.drawLine(0, size.height, size.width, size.height);
			size.height -= 1;
			g.setColor(sysBk.brighter());
			g.drawLine(0, size.height, size.width, size.height);
		} else if (orientation == VERTICAL) {
			g.setColor(sysBk.darker());
			g.drawLine(0, 0, 0, size.height);
			g.drawLine(size.width, 0, size.width, size.height);
			size.width -= 1;
			g.setColor(sysBk);
			g.drawLine(size.width, 0, size.width, size.height);
			size.width -= 1;
			g.setColor(sysBk.brighter());
			g.drawLine(size.width, 0, size.width, size.height);
		}
	}

	/**
	 * AWT's setBounds and setSize end up calling reshape, so forcing the thickness here covers
	 * every resize path; final stops subclasses from undoing it.
	 */
	public final void reshape(int x, int y, int w, int h) {
		if (orientation == HORIZONTAL) {
			h = WIDTHHEIGHT;
		} else if (orientation == VERTICAL) {
			w = WIDTHHEIGHT;
		}
		super.reshape(x, y, w, h);
	}
}
