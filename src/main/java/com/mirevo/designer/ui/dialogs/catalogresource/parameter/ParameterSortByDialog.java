/*
 * Lets the user build an ordered list of sort-by columns for one resource, with a tree of the
 * resource's fields and a two-column table of field name and ascending/descending direction. The
 * constructor loads the tree, wires the buttons and listeners, fills the table from the given
 * SortByColumn vector, and then shows the dialog. The Add, Remove, Up and Down buttons edit table
 * rows, and the two selection listeners enable each button only when it applies. OK clears that
 * same vector and refills it from the table rows, which callers read through getSortByFields;
 * Cancel leaves the vector untouched.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;
import guitools.swing.component.common.JTableEditable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.render.ImageTableCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.parameter.definition.SortByColumn;
import jet.universe.JetUDatabase;
import jet.universe.JetUResourceField;

@SuppressWarnings("unchecked")
public class ParameterSortByDialog extends CommonContainer implements
		ActionListener, TreeSelectionListener, ListSelectionListener {

	private JDialog dialog = null;
	private JTree tree = null;
	private JButton addButton;
	private JButton removeButton;
	private JButton upButton;
	private JButton downButton;
	private JButton okButton;
	private JButton cancelButton;
	private JTableEditable table = null;
	private DefaultTableModel tableModel;

	/**
	 * Each direction item pairs an image with a label for the combo box and the image renderer; OK
	 * tells the two apart by object identity, so these exact arrays must be the values held in the
	 * table cells.
	 */
	private final static Object[] ASCEND_ITEM = { ImageComboBox.imgAscend,
			"Ascend" };
	private final static Object[] DESCEND_ITEM = { ImageComboBox.imgDescend,
			"Descend" };
	/**
	 * Vector of SortByColumn entries; when the caller passes a non-null vector, OK overwrites that
	 * same object.
	 */
	private Vector sortByFields;

	public ParameterSortByDialog(Container parentContainer,
			JetUDatabase database, String resource, Vector sortByFields) {
		super(parentContainer);

		this.sortByFields = sortByFields;
		// The tree must exist before initializeComponents, which puts it in its scroll pane and
		// registers the tree selection listener on it.
		loadTree(database, resource);
		initializeComponents();
		d.showDialog();
	}

	private void initializeComponents() {
		dialog = d.getDialog();

		// initialize the resourceTree
		JScrollPane scrollPane = (JScrollPane) d.getElement("resourceSPane");
		scrollPane.setViewportView(tree);
		addButton = (JButton) d.getElement("addBtn");
		addButton.setEnabled(false);
		addButton.addActionListener(this);
		removeButton = (JButton) d.getElement("removeBtn");
		removeButton.setEnabled(false);
		removeButton.addActionListener(this);
		upButton = (JButton) d.getElement("upBtn");
		upButton.setEnabled(false);
		upButton.addActionListener(this);
		downButton = (JButton) d.getElement("downBtn");
		downButton.setEnabled(false);
		downButton.addActionListener(this);
		okButton = (JButton) d.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) d.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		tree.addTreeSelectionListener(this);

		// initialize the table
		tableModel = new DefaultTableModel();
		tableModel.addColumn("Sort By");
		tableModel.addColumn("Sort");
		table = new JTableEditable(tableModel, new int[] { 0 });
		table.getTableHeader().setReorderingAllowed(false);
		table.getSelectionModel().addListSelectionListener(this);
		table.getColumn("Sort By").setCellRenderer(new SortByColumnRenderer());
		TableColumn column = table.getColumn("Sort");
		column.setCellRenderer(new ImageTableCellRenderer());
		Object[] items = { ASCEND_ITEM, DESCEND_ITEM };
		ImageComboBox box = new ImageComboBox(items);
		column.setCellEditor(new DefaultCellEditor(box));
		scrollPane = (JScrollPane) d.getElement("tableSPane");
		scrollPane.setViewportView(table);
		// A null input is replaced here so that OK always has a vector to fill.
		if (sortByFields == null)
			sortByFields = new Vector();
		for (int i = 0; i < sortByFields.size(); i++) {
			SortByColumn sortByColumn = (SortByColumn) sortByFields
					.elementAt(i);
			// Type 1 maps to ascending and type 2 to descending, matching what OK writes back; an
			// entry with any other type gets no row.
			if (sortByColumn.getSortType() == 1)
				tableModel.insertRow(i, new Object[] {
						sortByColumn.getSortByColumn(), ASCEND_ITEM });
			else if (sortByColumn.getSortType() == 2)
				tableModel.insertRow(i, new Object[] {
						sortByColumn.getSortByColumn(), DESCEND_ITEM });
		}

	}

	private void loadTree(JetUDatabase database, String resource) {
		ParameterSortByResource resourceTree = new ParameterSortByResource(
				database, resource);
		resourceTree.getElementResource();
		tree = resourceTree.getTree();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {

			// Rebuilds the vector from scratch in table order, so row order is sort priority; any
			// direction cell that is not DESCEND_ITEM is stored as type 1.
			sortByFields.removeAllElements();
			Object sortType = null;
			for (int i = 0; i < table.getRowCount(); i++) {
				String sortByColumn = table.getValueAt(i, 0).toString();

				int selection = 1;
				if (table.getValueAt(i, 1) == DESCEND_ITEM) {
					selection = 2;
				}
				SortByColumn column = new SortByColumn(selection, sortByColumn);
				sortByFields.addElement(column);
			}
			dialog.dispose();
		} else if (e.getSource() == cancelButton)
			dialog.dispose();
		else if (e.getSource() == addButton)
			addSelectedField();
		else if (e.getSource() == removeButton)
			removeSelectedRows();
		else if (e.getSource() == upButton)
			adjustOrder(true);
		else if (e.getSource() == downButton)
			adjustOrder(false);
	}

	/**
	 * Moves every selected row one place up or down and then reselects the moved rows; the Up
	 * button is off while row 0 is selected and Down while the last row is, which keeps the shift
	 * in range.
	 */
	public void adjustOrder(boolean isUp) {
		// An open direction combo is committed first, so its value is read and moved along with
		// its row.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		int[] rows = table.getSelectedRows();
		Object field, sortType;
		int index;
		Vector selectedRows = new Vector();
		// Example: moving rows 1 and 2 up handles row 1 first, which goes to 0, and then row 2,
		// which goes to 1, so the block keeps its order.
		for (int i = 0; i < rows.length; i++) {
			// when moving down, handle the lowest row first so adjacent rows keep their order
			index = rows[isUp ? i : rows.length - 1 - i];
			field = table.getValueAt(index, 0);
			sortType = table.getValueAt(index, 1);
			// Removing the row and reinserting it one index over swaps it with its neighbour,
			// because the neighbour shifts into the vacated slot.
			tableModel.removeRow(index);
			if (isUp)
				index--;
			else
				index++;
			tableModel.insertRow(index, new Object[] { field, sortType });
			selectedRows.addElement(index);
		}

		// Selecting everything and then clearing each row not in selectedRows leaves only the
		// moved rows selected; contains matches because the indices were autoboxed to Integer.
		table.getSelectionModel().setSelectionInterval(0,
				table.getRowCount() - 1);
		for (int i = 0; i < table.getRowCount(); i++) {
			if (!selectedRows.contains(i))
				table.getSelectionModel().removeSelectionInterval(i, i);
		}
	}

	public Vector getSortByFields() {
		return sortByFields;
	}

	private void removeSelectedRows() {
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		// The selected indices come in ascending order, so each earlier removal shifts later rows
		// up by one, and rows[i] - i compensates. Example: removing rows 2 and 5 of 7 removes
		// index 2 and then index 4, and row 4, which now holds the former row 6, is selected.
		int[] rows = table.getSelectedRows();
		int length = rows.length;
		int row = 0;
		for (int i = 0; i < length; i++) {
			tableModel.removeRow(rows[i] - i);
			if (i == length - 1)
				row = rows[i] - i;
		}
		// If the last removed slot is past the end, selection falls back to row 0; for example,
		// rows 5 and 6 of 7 leave five rows and row 5. An empty table disables Remove.
		if (table.getRowCount() > 0)
			if (row < table.getRowCount())
				table.getSelectionModel().setSelectionInterval(row, row);
			else
				table.getSelectionModel().setSelectionInterval(0, 0);
		else
			removeButton.setEnabled(false);
	}

	/**
	 * Inserts the selected tree field, ascending by default, just below the selected row or at the
	 * end when no row is selected, and then selects the new row.
	 */
	private void addSelectedField() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
				.getLastSelectedPathComponent();
		// The cast below relies on Add being enabled only for JetUResourceField nodes.
		if (node == null)return;
		Object resource = node.getUserObject();
		String fieldName = ((JetUResourceField) resource).getResourceName();
		int rows = table.getRowCount();
		int selectedRow = table.getSelectedRow();
		if (rows == 0 && selectedRow == -1) {
			tableModel.insertRow(0, new Object[] { fieldName, ASCEND_ITEM });
			table.getSelectionModel().setSelectionInterval(0, 0);
		} else if (rows > 0 && selectedRow == -1) {
			tableModel.insertRow(rows, new Object[] { fieldName, ASCEND_ITEM });
			table.getSelectionModel().setSelectionInterval(rows, rows);
		} else {
			tableModel.insertRow(selectedRow + 1, new Object[] { fieldName,
					ASCEND_ITEM });
			table.getSelectionModel().setSelectionInterval(selectedRow + 1,
					selectedRow + 1);
		}
		removeButton.setEnabled(true);

		// Moving the tree selection to the next sibling fires valueChanged, which enables Add only
		// if that field is not already listed; with no next sibling, Add is turned off here.
		DefaultMutableTreeNode nextSibling = node.getNextSibling();
		if (nextSibling != null) {
			TreePath path = new TreePath(nextSibling.getPath());
			tree.setSelectionPath(path);
		} else
			addButton.setEnabled(false);
	}

	/**
	 * Enables Add only for a field node whose name is not yet in the Sort By column, so field
	 * names stay unique in the table.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		if (e.getSource() == tree) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
					.getLastSelectedPathComponent();
			if (node == null)return;
			Object object = node.getUserObject();
			if (object instanceof JetUResourceField) {
				String fieldName = ((JetUResourceField) object)
						.getResourceName();
				Vector exsitedFieldName = new Vector();
				for (int i = 0; i < table.getRowCount(); i++) {
					exsitedFieldName.addElement(table.getValueAt(i, 0).toString());
				}
				if (exsitedFieldName.contains(fieldName))
					addButton.setEnabled(false);
				else
					addButton.setEnabled(true);
			} else
				addButton.setEnabled(false);
		}
	}

	/**
	 * Remove is enabled on any selection change, and Up and Down need at least two rows; Up goes
	 * off if any selected row is the first, and Down goes off if any selected row is the last.
	 */
	public void valueChanged(ListSelectionEvent arg0) {
		if (arg0.getSource() == table.getSelectionModel()) {
			int[] rows = table.getSelectedRows();
			removeButton.setEnabled(true);			
			if(table.getRowCount()<=1){
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}else {
				upButton.setEnabled(true);
				downButton.setEnabled(true);				
				for (int i = 0; i < rows.length; i++) {
					if (rows[i] == 0) {
						upButton.setEnabled(false);
					} else if (rows[i] == table.getRowCount() - 1) {
						downButton.setEnabled(false);
					}
				}				
			}
		}

	}

	/**
	 * Shows each Sort By cell as a field icon followed by the value's toString text.
	 */
	class SortByColumnRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -5930268999845781651L;

		public SortByColumnRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object object, boolean isSelected, boolean hasFocus, int row,
				int col) {
			super.getTableCellRendererComponent(table, object, isSelected,
					hasFocus, row, col);
			this.setIcon(JDesgResource.getIcon("field"));
			this.setText(object.toString());
			return this;
		}
	}

}
