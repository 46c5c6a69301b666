/*
 * Serves as the tree column of an ExpandableGridBox: it keeps the ordered list of root cells,
 * loads the two plus/minus icons that its cells draw, and routes clicks to the cell under the
 * pointer. Expand and collapse requests from cells are passed straight to the owning grid box,
 * which adds or removes the rows. Roots are linked with addChild, while their grid rows are added
 * separately with addRow.
 */
package guitools.gridbox;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Vector;

/**
 * 
 * Tree box.
 */
public class ExpandableCol extends GridBoxCol implements ImageObserver {

	private static final long serialVersionUID = 2153458643707010013L;

	private Image collapsedIcon = null;
	private Image expandedIcon = null;
	/**
	 * Roots only, in display order; deeper cells hang off their parents.
	 */
	private Vector children = new Vector();

	/**
	 * Constructor
	 */
	public ExpandableCol(ExpandableGridBox gbox,
                         String strTitle,ExpandableData cmd) {
		super(gbox,strTitle,cmd);

		// initialize the icon of +/- treebox.
		collapsedIcon = JDesgResource.getIcon("collapsed_nt").getImage();
		expandedIcon = JDesgResource.getIcon("expanded_nt").getImage();
	}

	public int numberOfChildren() {
		return children.size();
	}

	public ExpandableCell addChild(ExpandableCell oCell, int pos) {
		insertChild(oCell, pos);

		return oCell;
	}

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

	public ExpandableCell getChild(int pos) {
		if (pos >= 0 && pos < children.size())
			return (ExpandableCell) children.elementAt(pos);
		else
			return null;
	}

	public int getChildIndex(ExpandableCell oCell) {
		return children.indexOf(oCell);
	}

	/**
	 * Returns the first root whose command the data's isEqual matches to oNode, or null;
	 * addRootCells uses it to tell new nodes from existing ones.
	 */
	public ExpandableCell getChildByNode(ExpandableData oData, Object oNode) {
		ExpandableCell oCell = null;
		ExpandableCell oC = null;
		int nSize = children.size();

		for (int i = 0; i < nSize; i++) {
			oC = (ExpandableCell) children.elementAt(i);
			if (oData.isEqual(oNode, oC.getCommand())) {
				oCell = oC;
				break;
			}
		}

		return oCell;
	}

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

	@Override
	protected boolean mouseDown(MouseEvent e, int nX, int nY) {
		// Tries default operations first.
		if (super.mouseDown(e, nX, nY)) {
			return false;
		}

		GridBoxRow r = getRowByPoint(nX, nY);

		if (r != null) {
			if (r instanceof ExpandableCell) {
				return ((ExpandableCell) r).mouseDown(e, nX, nY);
			}
		}

		return false;
	}

	public void addRow(ExpandableCell oCell, int nRows) {
		super.addRow(oCell, nRows);
	}

	@Override
	public GridBoxRow addRow(int nRows) {
	        // Returns null; no row is created through this overload.
	        return null;
	}

	@Override
	public int addRows(int nRows, int pos) {
		// Appends nRows PlainRow rows with no text, ignoring pos, then reports the change once and
		// returns nRows.
		for (int i = nRows - 1; i >= 0; i--)
			addRow(new PlainRow(this, null), -1);

		rowNumberChanged(0);
		return nRows;
	}

	/**
	 * Empty implementation, no title is painted
	 */
	@Override
	protected void paintTitle() {
	}

	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
                                   int h) {
		// Returning true asks the image producer for further updates under the ImageObserver
		// contract; nothing is repainted here.
		return true;
	}


	/**
	 * The constructor takes an ExpandableGridBox as its owner, which this cast and the one in
	 * collapseCell expect.
	 */
	void expandCell(ExpandableCell oCell) {
		((ExpandableGridBox)getGridBox()).expandCell( oCell );
	}

	void collapseCell(ExpandableCell oCell) {
		((ExpandableGridBox)getGridBox()).collapseCell( oCell );
	}

	Image getCollapsedIcon() {
		return collapsedIcon;
	}

	Image getExpandedIcon() {
		return expandedIcon;
	}

	void removeChild(ExpandableCell oCell) {
		children.removeElement(oCell);
	}

	void clearChildren() {
		children.removeAllElements();
	}

	/**
	 * An out-of-range position, such as -1, appends the cell at the end.
	 */
	void insertChild(ExpandableCell oCell, int pos) {
		if (pos >= 0 && pos < children.size())
			children.insertElementAt(oCell, pos);
		else
			children.addElement(oCell);
	}
}
