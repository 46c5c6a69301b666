package guitools.component;

import guitools.toolkit.TPaintBoard;
import guitools.toolkit.TransparentPeer;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import jet.controls.editor.PropertyAtomicDoAction;

/**
 * An editable component drawn on a TPaintBoard, which it finds among its ancestors when it is
 * added. It keeps its editing status, its Editable and its current-position marks; the
 * subclasses paint and hit-test their edit controls.
 */
public abstract class EComponent extends Component implements EditablePeer {
	private static final long serialVersionUID = -6002420331563185032L;

	/** The board the component is drawn on, or null while it is not on one. */
	protected TPaintBoard tpb;

	/** Whether the component clears its background before painting. */
	protected boolean eraser = true;

	protected int status = NORMAL;

	protected Editable editable;

	protected int curPos = ALLCURPOS;

	Object owner;

	public void addNotify() {
		super.addNotify();
		// The board can only be found once the component is in the hierarchy. Before addNotify and
		// after removeNotify tpb is null, so setStatus and updateEditableBounds do nothing.
		tpb = TPaintBoard.boardOf(this);
	}

	public void removeNotify() {
		super.removeNotify();
		tpb = null;
	}

	public TPaintBoard getPaintBoard() {
		return tpb;
	}

	public boolean hasEraser() {
		return eraser;
	}

	public void setEraser(boolean eraser) {
		if (this.eraser != eraser) {
			this.eraser = eraser;
			repaint();
		}
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int newStatus) {
		// The status changes only while the component is on a board and can be selected.
		if (tpb != null && canBeSelected()) {
			// The board is told first, so its list of selected editors agrees with the new status.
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
	 * Lays the Editable over this component on the board; one that cannot be edited hides it.
	 */
	public void updateEditableBounds() {
		if (editable != null && tpb != null) {
			if (canBeEdited()) {
				editable.setBounds(mapBoundsToBoard());
			} else {
				// Sized to zero as well as hidden, so the Editable covers no area even if it is
				// made visible again.
				editable.setSize(0, 0);
				editable.setVisible(false);
			}
		}
	}

	public int getEdCtrls() {
		return ALLBLACKBLOCK;
	}

	public void setCurPosMarks(int cpMarks) {
		// Bits outside ALLCURPOS are dropped.
		curPos = cpMarks & ALLCURPOS;
	}

	public int getCurPosMarks() {
		return curPos;
	}

	/**
	 * A subclass whose getEdCtrls returns no black block flags also becomes unselectable, because
	 * canBeSelected uses this.
	 */
	public boolean canBeEdited() {
		return (getEdCtrls() & ALLBLACKBLOCK) != 0;
	}

	public boolean canBeEditedContent() {
		return false;
	}

	public void bringToTop() {
		TransparentPeer.bringToTop(this);
	}

	public Point mapToBoard(int x, int y) {
		return TPaintBoard.mapToBoard(this, tpb, x, y);
	}

	public Point mapToComp(int x, int y) {
		// The inverse of mapToBoard: subtracts the board position of this component's origin.
		Point p = mapToBoard(0, 0);
		return new Point(x - p.x, y - p.y);
	}

	public Rectangle mapBoundsToBoard() {
		return new Rectangle(mapToBoard(0, 0), getSize());
	}
}
