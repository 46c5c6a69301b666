/*
 * Shows an ExpandableData tree as rows of a grid: column 0 is the tree column built by the
 * creator, and each further column gets a parallel row for every cell inserted there. Each visible
 * node is an ExpandableCell whose command is the node, and expanding a cell asks the data for its
 * sub nodes and inserts their rows right below it. Replacing the data with an object of the same
 * class merges instead of rebuilding: cells whose nodes vanished lose their rows, new nodes are
 * inserted in data order, and existing cells are refreshed. Row positions for a subtree are found
 * by walking sibling and parent links.
 */
package guitools.gridbox;

import java.util.Vector;

/**
 * 
 * Creates columns whick is a ExpandableCol and initialize the first column. It
 * is user's responsibility to tell this expendable data thru
 * setExpandableData.
 */
public class ExpandableGridBox extends GridBox {
	private static final long serialVersionUID = 7475708805473316761L;
	/**
	 * Message codes sent to columns: UPDATE_CELL carries a row index, UPDATE_VIEW carries no data.
	 */
	public static final short UPDATE_CELL = 1000;
	public static final short UPDATE_VIEW = 1001;

	protected ExpandableCol expandableCol = null;
	protected ExpandableData oData;

	/**
	 * Constructor
	 */
	public ExpandableGridBox(ExpandableColCreator oColCreator,
                                 ExpandableData oData, int width) {
		super(0, width);
		// The tree column is appended as the first column, then the root nodes are loaded at once,
		// or ten empty rows when oData is null.
		setTitleHeight(0);
		this.oData = oData;
		expandableCol = oColCreator.createCol(this, oData);
		expandableCol.updateWidth(100);
		addColumn(expandableCol, -1);
		createExpendProperty(null, 0);
	}

	public synchronized void setExpandableData(ExpandableData oData) {
		setExpandableData(oData, false);
	}

	public synchronized void setExpandableData(ExpandableData oData, boolean force) {
		ExpandableData oOldData = this.oData;
		// Nothing happens for the same data object unless force is set.
		if (force || oOldData != oData) {
			this.oData = oData;
			if (oOldData == null) {
				delAllRows();
				createExpendProperty(null, 0);
			} else if (oData == null) {
				expandableCol.delAllChildren();
				delAllRows();
			} else if (oOldData.getClass().equals(oData.getClass())) {
				syncRootCells();
				addRootCells();
				refreshView();
			} else {
				expandableCol.delAllChildren();
				delAllRows();
				createExpendProperty(null, 0);
			}
		}
	}

	public synchronized void expandAll() {
		int nSize = expandableCol.numberOfChildren();
		int nLoop = 0;
		// Only roots are expanded; the children they create stay collapsed.
		while (nLoop < nSize) {
			expandableCol.getChild(nLoop).expand();
			nLoop++;
		}
	}

	/**
	 * Returns the node held by the tree cell at nRow, or null when nRow is out of range.
	 */
	public synchronized Object getData(int nRow) {
		Object o = null;
		if (nRow >= 0 && nRow < numberOfRows()) {
			GridBoxRow r = expandableCol.getRow(nRow);

			if (r != null)
				o = r.getCommand();
		}

		return o;
	}

	protected synchronized ExpandableCell createExpandColRow(String strText,
                                                                 boolean bPlus) {
		return new ExpandableCell(expandableCol, strText, bPlus);
	}

	synchronized void expandCell(ExpandableCell oCell) {
		// Child rows start at the row after the cell; a cell that has no row index is ignored.
		int nIndex = expandableCol.getRowIndex(oCell);
		if (nIndex >= 0) {
			createExpendProperty(oCell, nIndex + 1);
		}
    }

	synchronized void collapseCell(ExpandableCell oCell) {
		// Acts only on a cell whose children were loaded; delAllDescendant unlinks the whole
		// subtree from the tree.
		if (oCell.numberOfChildren() > 0) {
			ExpandableCell oCur = oCell, oParent = null;

			while (oCur != null && oCur.getNextSibling() == null) {
				oParent = oCur.getParent();
				oCur = oParent;
			}

			oCell.delAllDescendant();
		}
	}

	protected synchronized void createExpendProperty(ExpandableCell oParent,
                                                         int nRow) {
		// With no data, the grid is filled with ten plain rows instead.
		if (this.oData == null) {
			insertRows(10, -1);
		} else {
	        Vector v;
	        if (oParent != null) {
			Object oP = oParent.getCommand();
			v = this.oData.getSubNodes(oP);
		} else {
			v = this.oData.getNodes();
		}
		ExpandableCell oCell = null;
		Object oValue = null;
		Object oNode = null;
		int nCount = numberOfColumns();
		GridBoxColMsg msg = null;

		int nLoop = 0, nSize = v.size();

 		while (nLoop < nSize) {
                    oNode = v.elementAt(nLoop);
                    // Each node becomes a cell whose command is the node, linked as the last child
                    // of oParent or as the last root.
                    oCell = createExpandColRow(this.oData.getText(oNode), this.oData.canExpand(oNode));
                    oCell.setCommand(oNode);

                    if (oParent != null) {
                        oParent.addChild(oCell, -1);
                    } else {
                        expandableCol.addChild(oCell, -1);
                    }

                    // nRow grows by one per node so that the nodes keep the data's order: three
                    // sub nodes of a cell at row 4 land on rows 5, 6 and 7. The other columns get
                    // a row at the same index to stay aligned.
                    beforeInsertARow(nRow);
                    expandableCol.addRow(oCell, nRow);
                    for (int i = 1; i < nCount; i++) {
                        GridBoxCol oGCol = getColumn(i);
                        oGCol.addRow(nRow);
                    }
                    nRow++;

                    nLoop++;
		}

		// A single UPDATE_VIEW goes to every column after all the rows are in.
		msg = new GridBoxColMsg(UPDATE_VIEW, this, null);
		for (int i = 0; i < nCount; i++) {
			GridBoxCol oCol = getColumn(i);
			oCol.gotMessage(msg);
		}
		afterRowNumberChanged();
		}
	}

	private synchronized void syncRootCells() {
		ExpandableCell hB[] = expandableCol.getChildren();


		int nSize = hB.length;
		Object oV = null;

		Vector v = oData.getNodes();
		int nLoop = 0, nCount = v.size();
		boolean bFound = false;
		ExpandableCell oCell = null;

		// Roots are walked backward over a copy so that removing one skips no other; a root whose
		// node is gone loses its rows, and a kept root is matched against the sub nodes of the
		// equal new node.
		for (int i = nSize - 1; i >= 0; i--) {
			oCell = hB[i];
			Object oCmd = oCell.getCommand();

			bFound = false;
			for (int j = 0; j < nCount; j++) {
				oV = v.elementAt(j);

				if (oData.isEqual(oV, oCmd)) {
					bFound = true;
					break;
				}
			}

			if (!bFound) {
				removeCellRows(oCell);
			} else
				syncChildCells(oCell, oData.getSubNodes(oV));
		}
	}

	private synchronized void syncChildCells(ExpandableCell oP, Vector v) {
		int i, nCount = oP.numberOfChildren();
		// Only cells whose children were loaded are checked; getChild(i) stays valid because a
		// removal at i leaves the lower indices in place.
		if (nCount > 0) {
			ExpandableCell oCell = null;
			Object oV = null;
			boolean bFound;
			int nSize = v.size();

			i = nCount - 1;
			for (; i >= 0; i--) {
				bFound = false;
				oCell = oP.getChild(i);
				Object oCmd = oCell.getCommand();

				for (int j = 0; j < nSize; j++) {
					oV = v.elementAt(j);

					if (oData.isEqual(oV, oCmd)) {
						bFound = true;
						break;
					}
				}
				if (!bFound)
					removeCellRows(oCell);
				else
					syncChildCells(oCell, oData.getSubNodes(oV));
			}
		}
	}

	private synchronized void addRootCells() {
		Vector v = oData.getNodes();
		int nCount = v.size(), pos = 0;
		Object oV = null;
		int nRow, nCols = numberOfColumns();
		ExpandableCell oCell = null;

		for (int i = 0; i < nCount; i++) {
			oV = v.elementAt(i);
			ExpandableCell oC = expandableCol.getChildByNode(oData, oV);

			if (oC == null) {
				oCell = createExpandColRow(oData.getText(oV), oData.canExpand(oV));
				oCell.setCommand(oV);
				// A new root goes right after the rows of the previous root's subtree, or at row 0
				// for the first node; if the previous root's next sibling sits on row 6, the new
				// root takes row 6.
				if (pos > 0)
					nRow = rowIndexAfter(expandableCol.getChild(pos - 1));
				else
					nRow = 0;

				expandableCol.addChild(oCell, pos);
				beforeInsertARow(nRow);
				expandableCol.addRow(oCell, nRow);
				for (int j = 1; j < nCols; j++) {
					GridBoxCol oCol = getColumn(j);
					oCol.addRow(nRow);
				}
			} else {
				// An existing cell takes the new node object and is refreshed in place.
				oC.setCommand(oV);
				updateCellRows(oC);
			}
			pos++;
		}
	}

	private synchronized void updateCellRows(ExpandableCell oCell) {
		ExpandableCell oChild = null;
		Object oV = null;
		int nRow = expandableCol.getRowIndex(oCell), nCols = numberOfColumns();
		int nSize;
		// Columns other than the tree column get UPDATE_CELL with the cell's row; only an expanded
		// cell merges its children, placing new ones after the previous child's subtree or right
		// below the cell.
		GridBoxColMsg msg = new GridBoxColMsg(UPDATE_CELL, this, new Integer(nRow));
		for (int i = 1; i < nCols; i++) {
			GridBoxCol oCol = getColumn(i);
			oCol.gotMessage(msg);
		}

		if (oCell.isExpand()) {
			Vector v = oData.getSubNodes(oCell.getCommand());

			nSize = v.size();
			int pos = 0;

			for (int i = 0; i < nSize; i++) {
				oV = v.elementAt(i);
				oChild = oCell.getChildByCommand(oData, oV);

				if (oChild == null) {
					oChild = createExpandColRow(oData.getText(oV), oData.canExpand(oV));
					oChild.setCommand(oV);
					if (pos > 0)
						nRow = rowIndexAfter(oCell.getChild(pos - 1));
					else
						nRow = expandableCol.getRowIndex(oCell) + 1;

					oCell.addChild(oChild, pos);
					beforeInsertARow(nRow);
					expandableCol.addRow(oChild, nRow);
					for (int j = 1; j < nCols; j++) {
						GridBoxCol oCol = getColumn(j);
						oCol.addRow(nRow);
					}
				} else {
					oChild.setCommand(oV);
					updateCellRows(oChild);
				}
				pos++;
			}
		}
	}

	/**
	 * The row just past oCell's subtree is that of its next sibling, or of the nearest ancestor's
	 * next sibling, or numberOfRows when the subtree ends the grid.
	 */
	private synchronized int rowIndexAfter(ExpandableCell oCell) {
		ExpandableCell oNext = oCell.getNextSibling();
		if (oNext == null) {
			ExpandableCell oParent = oCell.getParent();
			while (oParent != null) {
				oNext = oParent.getNextSibling();
				if (oNext != null)
					break;
				oParent = oParent.getParent();
			}
		}
		if (oNext != null)
			return expandableCol.getRowIndex(oNext);
		else
			return numberOfRows();
	}

	private synchronized void refreshView() {
		GridBoxColMsg msg = new GridBoxColMsg(UPDATE_VIEW, this, null);
		expandableCol.gotMessage(msg);
		int nCount = numberOfColumns();
		for (int i = 1; i < nCount; i++) {
			GridBoxCol oCol = getColumn(i);
			oCol.gotMessage(msg);
		}
		afterRowNumberChanged();
	}

	private synchronized void removeCellRows(ExpandableCell oCell) {
		ExpandableCell oRoot = oCell.getParent();

		// Deletes from the cell's row through the row before the next non-descendant: a cell on
		// row 3 with two visible descendants and the next cell on row 6 removes rows 3 to 5. The
		// rows are deleted before the tree link is dropped, because rowIndexAfter needs the
		// sibling links.
		delRows(expandableCol.getRowIndex(oCell), rowIndexAfter(oCell) - 1,	false);
		if (oRoot != null)
			oRoot.delChild(oCell);
		else
			expandableCol.delChild(oCell);
	}
}
