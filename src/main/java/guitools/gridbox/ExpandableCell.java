/*
 * Represents one row of the tree column as a tree node: each cell keeps its parent, an ordered
 * list of child cells and an expanded flag, and paints an indented text with a plus/minus icon
 * when it was created as expandable. Root cells have no parent and are found through the owning
 * ExpandableCol, so sibling lookups switch between the parent's list and the column's root list. A
 * click inside the icon flips the flag, repaints the icon and asks the column, which hands the
 * request to its ExpandableGridBox, to add or drop the child rows. Children must be linked through
 * addChild so that their indent follows the parent's.
 */
package guitools.gridbox;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * 
 * Simple children hBox.
 */
public class ExpandableCell extends PlainRow {

	private static final int ICON_SPACE = 16;

	private final static short ICON_SIZE = 9;
	/**
	 * Each tree level shifts the text right by INDENT_STEP plus ICON_MARGIN, 13 pixels: a root at
	 * textX 2 puts its children at 15 and its grandchildren at 28.
	 */
	private final static short INDENT_STEP = ICON_SIZE;
	private final static short ICON_MARGIN = 4;

	private Vector children = new Vector();
	private ExpandableCell parent = null;
	/**
	 * Bit 4 (value 16) holds the expanded flag; no other bit is read here.
	 */
	private short state;
	/**
	 * Left edge of the icon, or of the text when there is no icon; a root keeps 2, and attachTo
	 * recomputes it from the parent.
	 */
	private int textX = 2;
	private boolean expandable = false;

	// image
	private Image collapsedIcon;
	private Image expandedIcon;

	/**
	 * Constructor
	 */
	public ExpandableCell(ExpandableCol col,String strText,boolean bPlus) {
		super(col,strText);
		// initialize the state
		state = 0;
		expandable = bPlus;
		collapsedIcon = null;
		expandedIcon = null;
		// Icons are taken from the column only for expandable cells, so a plain cell keeps both as
		// null and paintIcon skips it.
		if (hasChildren()) {
			collapsedIcon = col.getCollapsedIcon();
			expandedIcon = col.getExpandedIcon();
		}
	}

	/**
	 * Sets its parent cell
	 */
	public void setParentCell(ExpandableCell oCell) {
		parent = oCell;
	}

	public boolean isExpand() {
		return (state & (1 << 4)) != 0;
	}

	public int numberOfChildren() {
		return children.size();
	}

	/**
	 * The child is put in this list before attachTo sets its parent, and its indent is read from
	 * this cell's textX at this moment and is not refreshed later.
	 */
	public ExpandableCell addChild(ExpandableCell oChild, int pos) {
		insertChild(oChild, pos);
		oChild.attachTo(this);

		return oChild;
	}

	/**
	 * Returns the removed child, or null when it is not a direct child; only the tree link is
	 * dropped, not grid rows or the child's own descendants.
	 */
	public ExpandableCell delChild(ExpandableCell oChild) {
		ExpandableCell oCell = null;
		int index = children.indexOf(oChild);

		if (index != -1) {
			oCell = oChild;
			removeChild(oCell);
		}

		return oCell;
	}

	public void delAllChildren() {
		if (children.size() > 0) {
			clearChildren();
		}
	}

	/**
	 * Walks the children from last to first, clearing each subtree before unlinking the child, so
	 * no removal shifts an index that is still to be visited.
	 */
	public void delAllDescendant() {
		int i = children.size() - 1;
		ExpandableCell oCell;

		for (; i >= 0; i--) {
			oCell = (ExpandableCell) children.elementAt(i);
			oCell.delAllDescendant();
			removeChild(oCell);
		}
	}

	/**
	 * Returns a fresh array copy, so callers may remove cells while they iterate over it.
	 */
	public ExpandableCell[] getChildren() {
		if (children != null) {
			int nSize = children.size();
			ExpandableCell[] oChildren = new ExpandableCell[nSize];
			int nLoop = 0;
			while (nLoop < nSize) {
				oChildren[nLoop] = (ExpandableCell) children.elementAt(nLoop);
				nLoop++;
			}
			return oChildren;
		} else {
			return null;
		}
	}

	public ExpandableCell getChild(int pos) {
		if (pos >= 0 && pos < children.size())
			return (ExpandableCell) children.elementAt(pos);
		else
			return null;
	}

	public int getChildIndex(ExpandableCell oCell) {
		return children.indexOf(oCell);
	}

	public ExpandableCell getChildByCommand(ExpandableData oData, Object o) {
		if (children != null && children.size() > 0) {
			ExpandableCell oChild = null;
			int nSize = children.size();
			for (int i = 0; i < nSize; i++) {
				oChild = (ExpandableCell) children.elementAt(i);
				if (oData.isEqual(o, oChild.getCommand())) {
					return oChild;
				}
			}
		}
		return null;
	}

	/**
	 * The index is taken in the parent's list, or in the column's root list for a root; getChild
	 * returns null out of range, so the first cell has no previous sibling.
	 */
	public ExpandableCell getPrevSibling() {
		ExpandableCell oCell = null;
		int nIndex = getIndexAsChild() - 1;

		if (parent == null) {
			ExpandableCol oCol = (ExpandableCol) getColumn();
			oCell = oCol.getChild(nIndex);
		} else {
			oCell = parent.getChild(nIndex);
		}

		return oCell;
	}

	/**
	 * Null for the last entry of its list; rowIndexAfter relies on this to find where a subtree's
	 * rows end.
	 */
	public ExpandableCell getNextSibling() {
		ExpandableCell oCell = null;
		int nIndex = getIndexAsChild() + 1;

		if (parent == null) {
			ExpandableCol oCol = (ExpandableCol) getColumn();
			oCell = oCol.getChild(nIndex);
		} else {
			oCell = parent.getChild(nIndex);
		}

		return oCell;
	}

	public int getIndexAsChild() {
		int nIndex;

		if (parent == null) {
			ExpandableCol oCol = (ExpandableCol) getColumn();
			nIndex = oCol.getChildIndex(this);
		} else {
			nIndex = parent.getChildIndex(this);
		}

		return nIndex;
	}

	void removeChild(ExpandableCell oCell) {
		children.removeElement(oCell);
	}

	void clearChildren() {
		children.removeAllElements();
	}

	/**
	 * A position outside 0..size-1 appends: with three children, pos 3 and pos -1 both add at the
	 * end.
	 */
	void insertChild(ExpandableCell oCell, int pos) {
		if (pos >= 0 && pos < children.size())
			children.insertElementAt(oCell, pos);
		else
			children.addElement(oCell);
	}

	/**
	 * The icon is repainted only when the flag actually changes.
	 */
	void setExpanded(boolean bExpanded) {
		if (bExpanded) {
			if (!isExpand()) {
				state |= (1 << 4);
				repaintIcon();
			}
		} else {
			if (isExpand()) {
				state &= ~(1 << 4);
				repaintIcon();
			}
		}
	}

	void updateTextX() {
		if (parent != null)
			textX = parent.getTextX() + INDENT_STEP + ICON_MARGIN;
	}

	void attachTo(ExpandableCell oParent) {
		parent = oParent;

		updateTextX();
	}

	public ExpandableCell getParent() {
		return parent;
	}

	/**
	 * The icon is a 9 by 9 square at the cell's indent, 2 pixels below the top of the row;
	 * mouseDown tests clicks against the same box.
	 */
	Rectangle getIconBounds() {
		Point oP = getLocation();
		return new Rectangle(textX, oP.y + 2, ICON_SIZE, ICON_SIZE);
	}

	protected boolean hasChildren() {
		return expandable;
	}

	int getTextX() {
		return textX;
	}

	/**
	 * Paints the cell
	 */
	@Override
	public void paint(Graphics g) {
		if (g != null) {
			// initialize all the attributes
			Point p = getLocation();
			int nWidth = getWidth();
			int nHeight = getHeight();

			// paint the line separate the hbox.
			g.setColor(getLineColor());
			g.drawLine(p.x, p.y + nHeight - 1, p.x + nWidth - 1, p.y + nHeight
					- 1);
			g.drawLine(p.x + nWidth - 1, p.y, p.x + nWidth - 1, p.y + nHeight
					- 1);

			String str = getText();
			if (str != null && str.length() != 0) {

				// set text color
				g.setColor(getTextColor());

				FontMetrics fm = g.getFontMetrics();
				int nDX = textX;
				
				// The icon is drawn only for cells that have text, and the text then starts 13
				// pixels further right.
				if (expandable) {
					paintIcon(g);
					nDX += ICON_SIZE + ICON_MARGIN;
				}
				// Text is skipped when the row is shorter than the font; the baseline sits the
				// font's descent above the row's bottom edge.
				if (nHeight >= fm.getHeight()) {
					g.drawString(str, nDX, p.y + nHeight - fm.getDescent());
				}
			}
		}

		painted();
	}

	@Override
	public int getPreferredWidth() {
		// The width is the indent plus the text width, plus 13 for an expandable cell; with no
		// Graphics, or when nothing was added, the superclass width is used instead.
		int nWidth = textX;
		Graphics g = getColumn().getGraphics();

		if (g != null) {
			String str = getText();
			if (str != null && str.length() != 0)
				nWidth += g.getFontMetrics().stringWidth(str);

			if (expandable)
				nWidth += ICON_SIZE + ICON_MARGIN;
		}

		if (nWidth == textX)
			nWidth = super.getPreferredWidth();

		return nWidth;
	}

	/**
	 * Does nothing if already expanded; otherwise the flag is set before the grid box inserts the
	 * child rows.
	 */
	public void expand() {
		if (!isExpand()) {
			setExpanded(true);
			ExpandableCol oCol = (ExpandableCol) getColumn();
			oCol.expandCell(this);
		}
	}

	public void collapse() {
		if (isExpand()) {
			setExpanded(false);
			ExpandableCol oCol = (ExpandableCol) getColumn();
			oCol.collapseCell(this);
		}
	}

	Graphics getGraphics() {
		return getColumn().getGraphics();
	}

	void repaintIcon() {
		paintIcon(getGraphics());
	}

	/**
	 * Draws through a copy of g translated and clipped to the icon box, released in finally so
	 * that the copy never outlives the call.
	 */
	void paintIcon(Graphics g) {
		if (hasChildren()) {
			if (g == null) // not yet initialized
				return;
			Rectangle r = getIconBounds();
			Graphics g2 = g.create(r.x, r.y, r.width, r.height);

			try {
				Image img = isExpand() ? expandedIcon : collapsedIcon;
				g2.drawImage(img, 0, 0, (ExpandableCol) getColumn());
			} finally {
				g2.dispose();
			}
		}
	}

	/**
	 * Returns true only when an expandable cell is hit inside its icon, after toggling it; any
	 * other click is left to the caller.
	 */
	public boolean mouseDown(MouseEvent e, int nX, int nY) {
		boolean bRet = false;

		if (hasChildren()) {
			Rectangle r = getIconBounds();
			if (r.contains(nX, nY)) {
				toggle();
				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * Unlike expand and collapse, always flips the flag and then asks the column to add or remove
	 * the child rows to match it.
	 */
	void toggle() {
		setExpanded(!isExpand());

		ExpandableCol oCol = (ExpandableCol) getColumn();

		if (isExpand()) {
			oCol.expandCell(this);
		} else {
			oCol.collapseCell(this);
		}
	}
}
