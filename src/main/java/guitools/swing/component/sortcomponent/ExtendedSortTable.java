package guitools.swing.component.sortcomponent;

import com.mirevo.designer.ui.transfers.TransferResourceEntity;
import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DataFlavorConstants;
import guitools.swing.component.dnd.DnDEntityListener;
import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ExtendedSortTable extends TitledTable implements SortTableButtonListener, DnDListener {
	
	private static final long serialVersionUID = 7104939486103124209L;

	/** No buttons. */
	public static final int NONE = 0;
	/** Add and delete buttons only. */
	public static final int ADD_DEL_BUTTON_ONLY = 4;
	/** Move (up and down) buttons only. */
	public static final int MOVE_ONLY = 1; 
	/** Default:  add and delete buttons, and move buttons. */
	public static final int BOTH = 5;
	
	private SortTable sortTable;
	private DnDScrollPane dndScrollPane;
	private boolean supportDrag = true;
	
	public DnDScrollPane getDnDScrollPane() {
		
		return dndScrollPane;
	}
	
	public JButton getUpButton() {
		
		return btnUp;
	}

	public JButton getDownButton() {
		
		return btnDown;
	}

	/**
	 * 
	 * Default constructor.
	 *
	 */
	public ExtendedSortTable() {

		this(null, NONE, new DefaultTableModel());
	}

	/**
	 * 
	 * @param titleText Title on the top of the scroll pane.
	 * @param items Buttons to show.
	 * 
	 */
	public ExtendedSortTable(String titleText, int items) {
		
		this(titleText, items, new DefaultTableModel());
	}
	
	/**
	 * 
	 * @param titleText Title on the top of the scroll pane.
	 * @param items Buttons to show.
	 * @param numRows	Numbers of rows in table.
	 * @param numColumns Numbers of columns in table.
	 * 
	 */
	public ExtendedSortTable(String titleText, int items, int numRows, int numColumns) {
		
		this(titleText, items, new DefaultTableModel(numRows, numColumns));
	}
	
	/**
	 * 
	 * @param titleText Title on the top of the scroll pane.
	 * @param items Buttons to show.
	 * @param rowData The data of cell in the table.
	 * @param columnNames The name of columns.
	 * 
	 */
	public ExtendedSortTable(String titleText, int items, Object[][] rowData,
			Object[] columnNames) {
		
		this(titleText, items, new DefaultTableModel(rowData, columnNames));
	}
	
	/**
	 * 
	 * @param titleText Title on the top of the scroll pane.
	 * @param items Buttons to show.
	 * @param rowData The data of cell in the table.
	 * @param columnNames The name of columns.
	 * 
	 */
	public ExtendedSortTable(String titleText, int items, Vector rowData,
			Vector columnNames) {
		
		this(titleText, items, new DefaultTableModel(rowData, columnNames));
	}
	
	/**
	 * 
	 * @param titleText Title on the top of the scroll pane.
	 * @param items Buttons to show.
	 * @param model Table model.
	 * 
	 */
	public ExtendedSortTable(String titleText, int items, DefaultTableModel model) {
		
		// Kept apart from the TableModel overload so that callers passing a DefaultTableModel
		// resolve here. The no-argument constructor reaches this with a null title and NONE.
		initialExtendedSortTable(titleText, items, new SortTable(model));
	}
	
	public ExtendedSortTable(String titleText, int items, TableModel model) {
		
		initialExtendedSortTable(titleText, items, new SortTable(model));
	}
	
	public ExtendedSortTable(String titleText, int items, TableModel model, TableColumnModel columnModel) {
		
		initialExtendedSortTable(titleText, items, new SortTable(model, columnModel));
	}
	
	public ExtendedSortTable(String titleText, int items, TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
		
		initialExtendedSortTable(titleText, items, new SortTable(model, columnModel, selectionModel));
	}
	
	public void initialExtendedSortTable(String titleText, int items, SortTable table) {
		
		this.setTitleText(titleText);
		// Adds 8 to the button flags only when a title is given. For example, BOTH (5) with a
		// title becomes 13, and NONE with a title becomes 8. Without a title the flags pass
		// through unchanged.
		this.setItems(items + (titleText == null ? NONE : 8));
		this.setTable(table);
		
		sortTable = table;
		
		// The table is shown inside a DnDScrollPane that reports back to this object. That is how
		// canDrag, transactDnD and drop reach this class.
		dndScrollPane = new DnDScrollPane();
		dndScrollPane.addDnDListener(this);
		dndScrollPane.setViewportView(table);
		
		add(dndScrollPane, BorderLayout.CENTER);
	}
	
	public JTable getSortTable() {
		
		return sortTable.getTable();
	}

	/**
	 * @param sortable the sortable to set
	 */
	public void setSortable(boolean sortable) {
		
		if (sortTable != null) {
			sortTable.setSortable(sortable);
		}
	}

	public void setForbidEditColumns(int[] forbidEditColumns){
		sortTable.setForbidEditColumns(forbidEditColumns);
	}

	public void setAddEnable(boolean enabled) {
		
		if (btnAdd != null) {
			btnAdd.setEnabled(enabled);
		}
	}
	
	public void setDelEnable(boolean enabled) {
		
		if (btnDel != null) {
			btnDel.setEnabled(enabled);
		}
	}
	
	public void setCustomSortInterface(CustomSortInterface intf) {
		
		sortTable.setCustomSortInterface(intf);
	}
	
	/**
	 * Replaces all button listeners with the given one.
	 *
	 * @param l
	 */
	public void setSortTableButtonListener(SortTableButtonListener l) {
		clearBtnListener();
		addBtnListener(l);
	}
	
	public void setSelectableColumn(int[] columns) {
		
		sortTable.setSelectableColumn(columns);
	}
	
	public boolean isCellEditable(int row, int column)
	{
		return sortTable.isCellEditable(row, column);
	}

	public JTable getTable() {

		return sortTable.getTable();
	}

	/* (non-Javadoc)
	 * @see guitools.swing.component.sortcomponent.SortTableButtonListener#askForInsertRow(int)
	 */
	public void askForInsertRow(int index) {
		
		// Acts only on a DefaultTableModel; any other model ignores the request. The index may
		// equal the row count, which appends a row. Indices outside 0..rowCount are dropped
		// silently.
		if (sortTable.getModel() instanceof DefaultTableModel) {
			DefaultTableModel tableModel = (DefaultTableModel) sortTable.getModel();
        	if (index >= 0 && index <= tableModel.getRowCount()) {
        		// The new row holds one empty string per column, so every cell starts as "" rather
        		// than null.
        		Vector newRow = new Vector(sortTable.getColumnCount());
        		for (int nCol = 0; nCol < sortTable.getColumnCount(); nCol++) {
        			newRow.add("");
        		}
        		tableModel.insertRow(index, newRow);
        		
        		// Selection moves to the inserted row only, so later button actions apply to it.
        		sortTable.clearSelection();
        		sortTable.getSelectionModel().setSelectionInterval(index, index);		
        	}
		}		
	}

	/* (non-Javadoc)
	 * @see guitools.swing.component.sortcomponent.SortTableButtonListener#askForRemoveRows(int[])
	 */
	public void askForRemoveRows(int[] indices) {
		
    	// Sorts the caller's array in place, and a null array throws here. Rows are removed from
    	// the highest index down, so earlier removals don't shift indices still waiting. For {1,
    	// 3}, row 3 goes first, then row 1.
    	Arrays.sort(indices);
    	if (sortTable.getModel() instanceof DefaultTableModel) {
    		DefaultTableModel tableModel = (DefaultTableModel) sortTable.getModel();
    		for (int nRow = indices.length - 1; nRow >= 0; nRow--) {
    			// Out-of-range indices are skipped. A duplicate index removes whichever row has
    			// moved into that position, provided it is still in range.
    			if (indices[nRow] >= 0 && indices[nRow] < tableModel.getRowCount()) {
    				tableModel.removeRow(indices[nRow]);
    			}
    		}
    	}		
	}

	/* (non-Javadoc)
	 * @see guitools.swing.component.sortcomponent.SortTableButtonListener#askForAdjustRow(java.lang.Object, int)
	 */
	public void askForAdjustRow(Object newRow, int index) {
		
	}
	
	public boolean isAutoAdjustRow(Object o) {
		
		return false;
	}

	/* (non-Javadoc)
	 * @see guitools.swing.component.dnd.DnDListener#transactDnD(java.lang.String, java.lang.String, java.awt.Point)
	 */
	public void transactDnD(String sourceHandlerId, String targetHandlerId, Point point) {

		// Moves the selected row to the drop point one step at a time through the up and down
		// actions. For example, dragging row 5 onto row 2 calls clickBtnUp for rows 5, 4 and 3. If
		// the point lies on no row, rowAtPoint gives -1 and any selected row is walked down to the
		// last row.
		int selectedRow = sortTable.getSelectedRow();
		int targetRow = sortTable.rowAtPoint(point);
		if (targetRow < 0 && selectedRow >= 0) {
			targetRow = sortTable.getModel().getRowCount() - 1;
		}
		
		if (selectedRow > targetRow) {
			for (int row = selectedRow; row > targetRow; row--) {
				clickBtnUp(row);
			}
		}
		else if (selectedRow < targetRow) {
			for (int row = selectedRow; row < targetRow; row++) {
				clickBtnDown(row);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see guitools.swing.component.dnd.DnDListener#canDrag(java.lang.String)
	 */
	public boolean canDrag(String handlerId) {
		
		return supportDrag;
	}

	/**
	 * @param isSupportDrag the supportDrag to set
	 */
	public void setIsSupportDrag(boolean isSupportDrag) {
		
		supportDrag = isSupportDrag;
	}

	/**
	 * @return the supportDrag
	 */
	public boolean getIsSupportDrag() {
		
		return supportDrag;
	}

	/* (non-Javadoc)
	 * @see guitools.swing.component.dnd.DnDListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent dropTargetDropEvent) {
		
		Transferable transferable = dropTargetDropEvent.getTransferable();
		
		try {
			// Drops without the entity flavor are handed back to the scroll pane that received the
			// event, which analyses them against this listener.
			if (!transferable.isDataFlavorSupported(DataFlavorConstants.ENTITY_FLAVOR)) {
				DnDScrollPane dsp = DnDScrollPane.getDnDScrollPane(dropTargetDropEvent);
				dsp.analyseDnD(dropTargetDropEvent, this);
				return;
			}
			
			Object o = transferable.getTransferData(DataFlavorConstants.ENTITY_FLAVOR);
			
			// Entity drops of any other type are ignored.
			if (!(o instanceof TransferResourceEntity))
				return;
			
			// Only the first registered button listener is consulted. It receives the entity drop
			// only if it implements DnDEntityListener, otherwise the drop is ignored.
			if (buttonListener == null || buttonListener.size() == 0)
				return;
			
			 Object tf = buttonListener.elementAt(0);
        
			 if (tf != null && tf instanceof DnDEntityListener) {
				 DnDEntityListener tableSorter = (DnDEntityListener)tf;
				 if(tableSorter != null)
					 tableSorter.dropEntity(dropTargetDropEvent);
	        }        
		}
		catch (UnsupportedFlavorException e) {
			// Transfer failures are logged at level 2 when that level is enabled, and are not
			// rethrown to the drop target.
			if (JWLog.isError(2)) JWLog.error(2, e);
		}
		catch (IOException e) {
			if (JWLog.isError(2)) JWLog.error(2, e);
		}
   	}
}
