/*
 * Shared TransparentPeer logic that a component delegates to for finding its board, changing its
 * z-order among siblings and mapping coordinates. Points move between the owner's space and the
 * enclosing TPaintBoard's space by adding or subtracting each location up the parent chain until
 * the board is reached. The board reference comes from getPaintBoard's search or from setTPB;
 * repaintImage does nothing until it is set, and the mapping methods need it to be an ancestor of
 * the owner. Z-order follows AWT child order, where index 0 is the front.
 */
package guitools.component;

import guitools.toolkit.TPaintBoard;
import guitools.toolkit.TransparentPeer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class TPeerImpl implements TransparentPeer {
	protected Component owner;

	protected boolean eraser = true;

	// save TPaintBoard.
	protected TPaintBoard tpb;

	// static default name.
	private static final String NAME = "TPeerImpl";

	/**
	 * Shared by all instances, so each owner gets its own default name: TPeerImpl0, TPeerImpl1 and
	 * so on.
	 */
	private static int nameCounter = 0;

	public TPeerImpl(Component owner) {
		this.owner = owner;
		// Overwrites any name the owner already had.
		owner.setName(NAME + (nameCounter++));
	}

	public boolean hasEraser() {
		return eraser;
	}

	public void setEraser(boolean eraser) {
		// Repaints only on a real change.
		if (this.eraser != eraser) {
			this.eraser = eraser;
			owner.repaint();
		}
	}

	// find and cache the enclosing TPaintBoard.
	public TPaintBoard getPaintBoard() {
		// Walks up to the nearest TPaintBoard; if there is none, tpb stays null and the search
		// runs again on the next call.
		if (tpb == null) {
			Container parent = owner.getParent();
			while (parent != null) {
				if (parent instanceof TPaintBoard) {
					break;
				}
				parent = parent.getParent();
			}
			tpb = (TPaintBoard) parent;
		}
		return tpb;
	}

	public void repaintImage() {
		Dimension dim = owner.getSize();
		repaintImage(0, 0, dim.width, dim.height);
	}

	// paint subImage of component.
	public void repaintImage(int x, int y, int width, int height) {
		if (tpb != null) {
			// Example: a 100x50 owner with a request of (80,40,40,40) clips to (80,40,20,10),
			// which is then shifted into board space before the board repaints it.
			Rectangle rectSubImage = owner.getBounds();
			// Map to Component space.
			rectSubImage.setLocation(0, 0);
			// Intersecting by spec rectangle.
			Rectangle validRect = rectSubImage.intersection(new Rectangle(x, y, width, height));
			// Map to TPaintBoard space.
			mapToBoard(validRect);
			// update subImage area.
			tpb.prepareRepaintImage(validRect);
		}
	}

	public boolean isFront() {
		Container parent = owner.getParent();
		if(parent==null) return false;
		return parent.getComponent(0) == owner;
	}

	public boolean isBack() {
		Container parent = owner.getParent();
		if(parent==null) return false;
		return parent.getComponent(parent.getComponentCount() - 1) == owner;
	}

	public void bringToTop() {
		Container parent = owner.getParent();
		if (parent != null) {
			// Re-adding the owner at index 0 moves it to the front; ancestors that are
			// TransparentPeers are brought to the top too, so the whole branch comes forward.
			parent.add(owner, 0);
			if (parent instanceof TransparentPeer) {
				((TransparentPeer) parent).bringToTop();
			}
		}
	}

	public void toZOrderPos(int pos) {
		Container parent = owner.getParent();
		if (parent != null) {
			// pos goes straight to Container.add as the child index.
			parent.add(owner, pos);
		}
	}

	public void toFront() {
		Container parent = owner.getParent();
		if (parent != null && !isFront()) {
			parent.add(owner, 0);
		}
	}

	public void toBack() {
		Container parent = owner.getParent();
		if (parent != null && !isBack()) {
			parent.add(owner);
		}
	}

	/*
	 * For layer-move. Move selected TPeer forward one layer.
	 */
	public void forward() {
		Container parent = owner.getParent();
		if (parent != null && !isFront()) {
			// Moves one step toward the front: an owner at index 3 moves to index 2.
			parent.add(owner, indexOfAtParent() - 1);
		}
	}

	/*
	 * For layer-move. Move selected TPeer backward one layer.
	 */
	public void backward() {
		Container parent = owner.getParent();
		if (parent != null && !isBack()) {
			parent.add(owner, indexOfAtParent() + 1);
		}
	}

	protected int indexOfAtParent() {
		Container parent = owner.getParent();
		if (parent != null) {
			// Searches from the back and returns -1 when the owner has no parent.
			for (int i = parent.getComponentCount() - 1; i >= 0; i--) {
				if (parent.getComponent(i) == owner) {
					return i;
				}
			}
		}
		return -1;
	}

	// Translate between different space.
	public Point mapToBoard(int x, int y) {
		Point pt = new Point(x, y);
		mapToBoard(pt);
		return pt;
	}

	public void mapToBoard(Point pt) {
		// Map component space to board space.
		Container parent = owner.getParent();
		Point locOfComp = owner.getLocation();
		pt.translate(locOfComp.x, locOfComp.y);
		// Adds the owner's location and then each container's location until tpb is reached, so
		// tpb must be an ancestor. Example: an owner at (5,5) in a panel at (10,20) on the board
		// maps (0,0) to (15,25).
		while (parent != tpb) {
			Point loc = parent.getLocation();
			pt.translate(loc.x, loc.y);
			parent = parent.getParent();
		}
	}

	public Rectangle mapToBoard(int x, int y, int width, int height) {
		Rectangle rect = new Rectangle(x, y, width, height);
		mapToBoard(rect);
		return rect;
	}

	public void mapToBoard(Rectangle rect) {
		Point pt = mapToBoard(rect.x, rect.y);
		rect.setLocation(pt.x, pt.y);
	}

	public Point mapLocToBoard() {
		return mapToBoard(0, 0);
	}

	/**
	 * Board-space rectangle covering the whole owner, as SplitterContainer.updateEditableBounds
	 * uses it.
	 */
	public Rectangle mapBoundsToBoard() {
		Point pt = mapLocToBoard();
		Dimension d = owner.getSize();
		return new Rectangle(pt.x, pt.y, d.width, d.height);
	}

	public Point mapToComp(int x, int y) {
		Point pt = new Point(x, y);
		mapToComp(pt);
		return pt;
	}

	public void mapToComp(Point pt) {
		Container parent = owner.getParent();
		Point locOfComp = owner.getLocation();
		pt.translate(-locOfComp.x, -locOfComp.y);
		// Subtracts the same chain of offsets that mapToBoard adds, so the two undo each other.
		while (parent != tpb) {
			Point loc = parent.getLocation();
			pt.translate(-loc.x, -loc.y);
			parent = parent.getParent();
		}
	}

	public Rectangle mapToComp(int x, int y, int width, int height) {
		Rectangle rect = new Rectangle(x, y, width, height);
		mapToComp(rect);
		return rect;
	}

	/*
	 * Map TPB Space to Component space.
	 */
	public void mapToComp(Rectangle rect) {
		Point pt = mapToComp(rect.x, rect.y);
		rect.setLocation(pt.x, pt.y);
	}

	/**
	 * Sets the board directly, so getPaintBoard skips its parent search.
	 */
	public void setTPB(TPaintBoard tpb) {
		this.tpb = tpb;
	}

}
