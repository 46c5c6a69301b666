/*
 * A GridContainer that can be bound to up to four Splitterbars, one for each side.
 * attachSplitterbar keeps both ends of the link in step: the container stores the bar in that
 * side's slot, and the bar lists the container as lying top-left or bottom-right of it. When
 * added, it makes its paint board, cast to EditablePaintBoard, its mouse and mouse-motion
 * listener, and removeNotify takes them off again before the peer goes away.
 */
package guitools.component;

import java.awt.Rectangle;

public class SplitterContainer extends GridContainer {
	private static final long serialVersionUID = 1571760148477719391L;

	public static final int TOP = 0;
	public static final int LEFT = 1;
	public static final int BOTTOM = 2;
	public static final int RIGHT = 3;
	public static final int ATTACHCOUNT = 4;

	// use for split position.
	Splitterbar[] splitterbars = new Splitterbar[ATTACHCOUNT];

	public SplitterContainer() {
		initialize();
	}

	public void addNotify() {
		super.addNotify();
		addMouseListener((EditablePaintBoard) tpb);
		addMouseMotionListener((EditablePaintBoard) tpb);
	}

	public void removeNotify() {
		removeMouseListener((EditablePaintBoard) tpb);
		removeMouseMotionListener((EditablePaintBoard) tpb);
		super.removeNotify();
	}

	public void attachSplitterbar(Splitterbar splitterbar, int attachToDirection) {
		if (splitterbar != null) {
			int orientation = splitterbar.getOrientation();
			// A horizontal bar may only border a top or bottom side and a vertical bar only a left
			// or right side; a mismatch throws before any state changes, while a null bar just
			// detaches.
			if (orientation == Splitterbar.HORIZONTAL && (attachToDirection == LEFT || attachToDirection == RIGHT) || orientation == Splitterbar.VERTICAL
					&& (attachToDirection == TOP || attachToDirection == BOTTOM)) {
				throw new IllegalArgumentException("illegal splitterbar position");
			}
		}
		// A side outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
		Splitterbar oldSplitter = splitterbars[attachToDirection];
		// A container attached by its bottom or right side lies top-left of the bar.
		if (oldSplitter != null) {
			if (attachToDirection == BOTTOM || attachToDirection == RIGHT) {
				oldSplitter.topLeftSplitterContainers.removeElement(this);
			} else {
				oldSplitter.bottomRightSplitterContainers.removeElement(this);
			}
		}
		splitterbars[attachToDirection] = splitterbar;
		if (splitterbar != null) {
			// The new bar gets the matching entry, so its top-left and bottom-right getters report
			// this container.
			if (attachToDirection == BOTTOM || attachToDirection == RIGHT) {
				splitterbar.topLeftSplitterContainers.addElement(this);
			} else {
				splitterbar.bottomRightSplitterContainers.addElement(this);
			}
		}
	}

	/**
	 * A side out of range returns null instead of throwing.
	 */
	public Splitterbar attachSplitterbar(int attachDirection) {
		if (attachDirection >= 0 && attachDirection < ATTACHCOUNT) {
			return splitterbars[attachDirection];
		}
		return null;
	}

	// return splitterbar position.
	public int getSplitterbarAttachment(Splitterbar splitterbar) {
		// Returns the first side holding the bar, scanning from RIGHT down to TOP, or -1; passing
		// null finds an empty side.
		for (int i = ATTACHCOUNT - 1; i >= 0; i--) {
			if (splitterbars[i] == splitterbar) {
				return i;
			}
		}
		return -1;
	}

	public int getEdCtrls() {
		return NOBLACKBLOCK;
	}

	private void initialize() {
		setCurPosMarks(NOCURPOS);
		for (int i = ATTACHCOUNT - 1; i >= 0; i--) {
			splitterbars[i] = null;
		}
	}

	public void setStatus(int status) {
		// Changes only when a board exists, the value differs and selection is allowed; the board
		// is told first, then the field is set.
		if (tpb != null && this.status != status && canBeSelected()) {
			((EditablePaintBoard) tpb).setStatus(this, status);
			this.status = status;
		}
	}

	public boolean canBeSelected() {
		return true;
	}

	/**
	 * Places the editable over this container using board coordinates from mapBoundsToBoard.
	 */
	public void updateEditableBounds() {
		if (editable != null && tpb != null) {
			Rectangle r = mapBoundsToBoard();
			editable.setBounds(r);
		}
	}

	public boolean canBeEditedContent() {
		return false;
	}
}
