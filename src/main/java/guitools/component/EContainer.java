package guitools.component;

import guitools.toolkit.TContainer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;

import jet.controls.editor.PropertyAtomicDoAction;

/**
 * An editable container drawn on a TPaintBoard. It keeps its editing status, its Editable and
 * its current-position marks; selected, it is framed, and it can only be moved as a whole.
 */
public class EContainer extends TContainer implements EditablePeer {
	private static final long serialVersionUID = 3460329218706359186L;

	/** The editing mode of the container; 0 is the plain one. */
	protected int mode;

	protected int status = NORMAL;

	protected Editable editable;

	protected int curPos = ALLCURPOS;

	Object owner;

	public int getStatus() {
		return status;
	}

	public void setStatus(int newStatus) {
		// As in EComponent, nothing changes while the container is off a board or cannot be
		// selected, and the board is told before the status is set.
		if (tpb != null && canBeSelected()) {
			if (tpb instanceof EditablePaintBoard)
				((EditablePaintBoard) tpb).setStatus(this, newStatus);
			status = newStatus;
			repaint();
		}
	}

	public boolean canBeSelected() {
		return canBeEdited();
	}

	public boolean canBeMultiSelect() {
		return true;
	}

	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	public void propertiesChanged(PropertyAtomicDoAction item) {
	}

	public Editable getEditable() {
		return editable;
	}

	public void setEditable(Editable editable) {
		this.editable = editable;
	}

	/**
	 * Lays the Editable over this container on the board; one that cannot be edited hides it.
	 */
	public void updateEditableBounds() {
		if (editable != null && tpb != null) {
			if (canBeEdited()) {
				editable.setBounds(mapBoundsToBoard());
			} else {
				editable.setSize(0, 0);
				editable.setVisible(false);
			}
		}
	}

	public int getEdCtrls() {
		// Only MOVABLE: the container can be moved but has no resize blocks.
		return MOVABLE;
	}

	public void setCurPosMarks(int cpMarks) {
		curPos = cpMarks & ALLCURPOS;
	}

	public int getCurPosMarks() {
		return curPos;
	}

	/** A container has no resize blocks: a press inside it moves it, when it may be moved. */
	public int inBlackBlock(int x, int y, int nPoss) {
		// x and y are in container coordinates. The right and bottom edges are excluded, so a
		// 100-wide container accepts x from 0 to 99.
		return (nPoss & MOVABLE) != 0 && x >= 0 && y >= 0 && x < getWidth() && y < getHeight()
				? MOVABLE : NOBLACKBLOCK;
	}

	public Cursor getEditorCursor(int nPos) {
		return nPos == MOVABLE ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : getCursor();
	}

	/**
	 * Holds only when MOVABLE is among the ALLBLACKBLOCK flags, and selection depends on it.
	 */
	public boolean canBeEdited() {
		return (getEdCtrls() & ALLBLACKBLOCK) != 0;
	}

	public boolean canBeEditedContent() {
		return false;
	}

	/** Draws the two-pixel ticks at the corners named by the current-position marks. */
	public void paintMarks(Graphics g) {
		// The last pixel column and row: width 100 gives r 99, so the marks stay inside the
		// bounds.
		int r = getWidth() - 1;
		int b = getHeight() - 1;
		g.setColor(Color.black);
		if ((curPos & TOPLEFTCP) != 0) {
			g.drawLine(0, 0, 2, 0);
			g.drawLine(0, 1, 0, 2);
		}
		if ((curPos & TOPRIGHTCP) != 0) {
			g.drawLine(r - 2, 0, r, 0);
			g.drawLine(r, 1, r, 2);
		}
		if ((curPos & BOTTOMLEFTCP) != 0) {
			g.drawLine(0, b - 2, 0, b);
			g.drawLine(1, b, 2, b);
		}
		if ((curPos & BOTTOMRIGHTCP) != 0) {
			g.drawLine(r, b - 2, r, b);
			// The horizontal tick stops at r - 1 because the vertical line above has already drawn
			// the corner pixel.
			g.drawLine(r - 2, b, r - 1, b);
		}
	}

	/** Frames a selected container, in blue when it is activated. */
	public void paintExterior(Graphics g, int w, int h, int edCtrls) {
		if (status != NORMAL) {
			g.setColor(status == ACTIVATED ? Color.blue : Color.black);
			// Using w - 1 and h - 1 keeps the frame's right and bottom lines inside a w by h area.
			g.drawRect(0, 0, w - 1, h - 1);
		}
	}

	public Rectangle mapBoundsToBoard() {
		return new Rectangle(mapToBoard(0, 0), getSize());
	}
}
