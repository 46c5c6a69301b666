/*
 * Edits a list of display/value pairs in a two-column table where the user can add, remove and
 * reorder rows. Input comes either as two strings in which each item ends with ";" or as two
 * parallel vectors. After isOK reports that OK was pressed, callers read the result back in either
 * form through the get methods. Each structural action first commits any cell being edited through
 * stopCurrentEdit, then changes the model, reselects a row and reopens an editor with
 * editSelectedCell. Meanwhile valueChanged keeps the up, down and remove buttons in step with the
 * selection.
 */
package com.mirevo.designer.ui.dialogs.common;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class EditItemDialog extends CommonContainer
		implements ActionListener, ListSelectionListener
{

	public static final String[] COLNAMES = {"Display", "Value"};
	/**
	 * Acts as an item terminator: "a;b;" holds two items, and the string getters append it after
	 * every item so their output can be fed back to the string constructor.
	 */
	public static final String SPLIT = ";";

	private JDialog 		dialog = null;
	private JTable			table = null;
	private DefaultTableModel 	tableModel;
	private JButton			upButton = null;
	private JButton			downButton = null;
	private JButton			addButton = null;
	private JButton			removeButton = null;
	private JButton			okButton = null;
	private JButton			cancelButton = null;

	private String 			displayString = "";
	private String 			valueString = "";
	private boolean 		okClicked = false;
	private Vector			displayVector;
	private Vector			valueVector;

	public EditItemDialog(Container parent, String displayString, String valueString)
	{
		super(parent);
		this.displayString = displayString;
		this.valueString = valueString;
		initDialog();
		populateFromStrings();
		// getCellEditor returns only the editor that is currently active, so this adjustment
		// applies only when a cell is already being edited at this point.
		DefaultCellEditor dce = (DefaultCellEditor)table.getCellEditor() ;
		if (dce != null)
			dce.setClickCountToStart(1) ;
		simpleContainer.showDialog();
	}

	public EditItemDialog(Container parent, Vector displayVector, Vector valueVector)
	{
		super(parent);
		// valueVector must hold at least as many elements as displayVector, because
		// populateFromVectors reads both at each display index.
		this.displayVector = displayVector;
		this.valueVector = valueVector;
		initDialog();
		populateFromVectors();
		simpleContainer.showDialog();
	}

	/**
	 * Initializes the dialog's children components
	 */
	private void initDialog()
	{
		dialog = simpleContainer.getDialog();

		initTable();

		okButton = (JButton) simpleContainer.getElement("itemOKBtn");
		okButton.addActionListener(this);

		cancelButton = (JButton) simpleContainer.getElement("itemCancelBtn");
		cancelButton.addActionListener(this);
	}

	/**
	 * Initializes the table component
	 */
	private void initTable()
	{
		tableModel = new DefaultTableModel();
		tableModel.addColumn(COLNAMES[0]);
		tableModel.addColumn(COLNAMES[1]);

		JTextField nameTxtFld = new JTextField();
		// One text-field editor is shared by both columns and starts editing on a single click.
		DefaultCellEditor editor = new DefaultCellEditor(nameTxtFld);
		editor.setClickCountToStart(1);
		table = new JTable(tableModel);
		table.getColumn(COLNAMES[0]).setCellEditor(editor);
		table.getColumn(COLNAMES[1]).setCellEditor(editor);

		upButton = (JButton)simpleContainer.getElement("editItemPane.customPanel.upBtn");
		upButton.addActionListener(this);
		downButton = (JButton)simpleContainer.getElement("editItemPane.customPanel.downBtn");
		downButton.addActionListener(this);
		addButton = (JButton)simpleContainer.getElement("editItemPane.customPanel.addBtn");
		addButton.addActionListener(this);
		removeButton = (JButton)simpleContainer.getElement("editItemPane.customPanel.removeBtn");
		removeButton.addActionListener(this);
		removeButton.setEnabled(false);
		upButton.setEnabled(false);
		downButton.setEnabled(false);

		table.getSelectionModel().addListSelectionListener(this);

		JScrollPane sp = (JScrollPane)
			simpleContainer.getElement("editItemPane.customPanel.customSPane");
		sp.setViewportView(table);
	}

	private void editSelectedCell()
	{
		int row = table.getSelectedRow();
		int col = table.getSelectedColumn();
		// With no valid selection the first row is used; if the table is empty, row stays -1 and
		// editCellAt opens nothing.
		if ((row < 0 && table.getRowCount() > 0) || (row > table.getRowCount()-1)) {
			row = 0;
		}

		if (col < 0 || col > COLNAMES.length-1)
			col = 0;

		table.editCellAt(row, col);

		// Remove is enabled here because a row has just been selected for editing.
		removeButton.setEnabled(true);
	}

	private void populateFromStrings()
	{
		// Counts terminators, not segments: "a;b;c" gives 2, so the trailing "c" is not loaded,
		// and "" gives no rows.
		int numItems = countItems(displayString);

		String[] displayItems = splitItems(displayString, numItems);
		// The value string is cut to the display string's item count; if it has fewer terminators,
		// the missing entries stay null in their rows.
		String[] valueItems = splitItems (valueString, numItems);

		for (int i=0; i < numItems; i++)
			tableModel.addRow(new Object[] {displayItems[i], valueItems[i]});
	}

	private void populateFromVectors() {
		int numItems = displayVector.size();

		for (int i=0; i < numItems; i++)
			tableModel.addRow(new Object[] {displayVector.get(i), valueVector.get(i)});
	}

	private int countItems(String str)
	{
		int numItems = 0;
		int index = -1;
		do
		{
			// Each search starts just past the previous match, so ";;" counts as two empty items.
			index = str.indexOf(SPLIT, index+1);
			if (index > -1)
				numItems++;
		}
		while (index > -1);

		return numItems;
	}

	private String[] splitItems(String str, int numItems)
	{
		String[] items = new String[numItems];

		int fromIndex = 0;
		int toIndex = -1;

		int i = 0;

		do
		{
			toIndex = str.indexOf(SPLIT, toIndex + 1);
			// Filling stops once numItems pieces are taken; later terminators are scanned but
			// ignored, so "x;y;z;" with numItems 2 yields {"x","y"}.
			if (toIndex > -1 && i < numItems)
			{
				items[i] = str.substring(fromIndex, toIndex);
				fromIndex = toIndex + 1;
				i++;
			}
		}
		while (toIndex > -1);

		return items;
	}

	// Commits the value of the cell being edited.
	private void stopCurrentEdit()
	{
		int row = table.getSelectedRow();
		int col = table.getSelectedColumn();
		if ((row < 0 && table.getRowCount() > 0) || (row > table.getRowCount()-1)) {
			row = 0;
		}
		if (col < 0 || col > COLNAMES.length-1)
			col = 0;

		// Skipped only when the table is empty, since the clamping above otherwise yields a
		// selected row or row 0.
		if (row >= 0 && col >= 0) {
			TableCellEditor tce = table.getCellEditor(row, col);
			tce.stopCellEditing();
		}
	}

	/**
	 * Invoked when an action occurs
	 *
	 * @param e an <code>ActionEvent</code> value
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source.equals(upButton))
			moveUp();
		if (source.equals(downButton))
			moveDown();
		if (source.equals(addButton))
			addNewRow();
		if (source.equals(removeButton))
			removeItem(table.getSelectedRow());

		if (source.equals(okButton))
		{
			// The pending edit is committed before closing so the get methods see the text still
			// in the editor.
			stopCurrentEdit();
			okClicked = true;
			dialog.dispose();
		}
		else
		if (source.equals(cancelButton))
			dialog.dispose();
	}

	private void moveUp()
	{
		Vector down = null;
		Vector up = null;

		int i = table.getSelectedRow();

		if (i > 0)
		{
			// Committing first puts the editor's text into the model, so the copied rows carry the
			// latest value.
			stopCurrentEdit();

			down = new Vector(tableModel.getDataVector().elementAt(i));
			up = new Vector(tableModel.getDataVector().elementAt(i-1));

			// The higher index is removed first so i-1 still points at the upper row; for i = 2,
			// rows 2 and 1 are removed, then old row 2 is inserted at 1 and old row 1 at 2.
			tableModel.removeRow(i);
			tableModel.removeRow(i-1);
			tableModel.insertRow(i-1, down);
			tableModel.insertRow(i, up);

			((DefaultListSelectionModel)table.getSelectionModel()).setSelectionInterval(i-1, i-1);

			editSelectedCell();
		}
	}

	private void moveDown()
	{
		Vector down = null;
		Vector up = null;

		int i = table.getSelectedRow();

		// Only rows above the last one can move down, and the selection follows the moved row to
		// i+1.
		if (i < table.getRowCount()-1)
		{
			stopCurrentEdit();

			down = new Vector(tableModel.getDataVector().elementAt(i));
			up = new Vector(tableModel.getDataVector().elementAt(i+1));

			// Removal again goes from the higher index down, so i is still valid after i+1 is
			// gone.
			tableModel.removeRow(i+1);
			tableModel.removeRow(i);
			tableModel.insertRow(i, up);
			tableModel.insertRow(i+1, down);

			table.setRowSelectionInterval(i+1, i+1);

			editSelectedCell();
		}
	}

	private void addNewRow()
	{
		stopCurrentEdit();
		
		// The new row is blank, and every get method drops blank rows unless the user types into
		// at least one cell.
		Object[] newRow = {"", ""};
		((DefaultTableModel)table.getModel()).addRow(newRow);		
		((DefaultListSelectionModel)table.getSelectionModel()).setSelectionInterval(table.getRowCount()-1,
																					table.getRowCount()-1);

		editSelectedCell();
	}

	private void removeItem(int index)
	{
		if (index < 0)
			return;

		stopCurrentEdit();

		((DefaultTableModel)table.getModel()).removeRow(index);

		// With 5 rows, removing index 3 leaves last index 3, so the selection stays on the row
		// that moved up; removing index 4 or 2 decrements to 3 or 1.
		if (index == table.getRowCount()-1)
			// don't decrease val, move to new last row after removal.
			;
		else
			index--;

		// Removing row 0 gives -1, which becomes row 0 while rows remain; removing the only row
		// leaves -1 and nothing is selected.
		if (index == -1 && table.getRowCount() > 0)
			index = 0;

		if (index != -1)
		{
			// The old editor is dropped before reselecting so that editSelectedCell opens one on
			// the new row.
			table.removeEditor();
			((DefaultListSelectionModel)table.getSelectionModel()).setSelectionInterval(index, index);

			editSelectedCell();
		}

		if (table.getRowCount() == 0)
			removeButton.setEnabled(false);
	}

	/**
	 * Indicate whether the "OK" button was pressed
	 *
	 * @return a <code>boolean</code> value
	 */
	public boolean isOK()
	{
		return okClicked;
	}

	private boolean isEmptyRow(int index)
	{
		boolean empty = false;
		// A row counts as empty only when both cells are the empty string; a row with one filled
		// cell is kept.
		if (table.getValueAt(index, 0).toString().equals("") &&
				table.getValueAt(index, 1).toString().equals(""))
			empty = true;

		return empty;
	}

		/**
		 * Get the display String
		 *
		 * @return a <code>String</code> value
		 */
	public String getDisplayString()
	{
		StringBuffer buf = new StringBuffer();
		int rows = table.getRowCount();

		for (int i=0; i < rows; i++) {
			if (!isEmptyRow(i))
				buf.append(table.getValueAt(i, 0) + SPLIT);
		}

		// trim strips whitespace only at the two ends; inner items and their terminators stay as
		// typed.
		return buf.toString().trim();
    }

	/**
	 * Get the display Vector
	 *
	 * @return a <code>Vector</code> value
	 */
	public Vector getDisplayVector()
	{
		Vector vector = new Vector();
		int rows = table.getRowCount();

		for (int i=0; i < rows; i++) {
			if (!isEmptyRow(i))
				vector.addElement(table.getValueAt(i, 0));
		}

		return vector;
    }

		/**
		 * Get the value String
		 *
		 * @return a <code>String</code> value
		 */
	public String getValueString()
	{
		StringBuffer buf = new StringBuffer();

		int rows = table.getRowCount();

		for (int i=0; i < rows; i++) {
			if (!isEmptyRow(i)) {
				// A null value, such as one left by a short value string, still adds its
				// terminator so the value items stay aligned with the display items.
				if (table.getValueAt(i, 1) == null)
					buf.append(SPLIT);
				else
					buf.append(table.getValueAt(i, 1) + SPLIT);
			}
		}

		return buf.toString().trim();
    }

	/**
	 * Get the value Vector
	 *
	 * @return a <code>Vector</code> value
	 */
	public Vector getValueVector()
	{
		Vector vector = new Vector();
		int rows = table.getRowCount();

		for (int i=0; i < rows; i++) {
			if (!isEmptyRow(i))
				vector.addElement(table.getValueAt(i, 1));
		}

		return vector;
    }

	/**
	 * Called when selection occurs
	 *
	 * @param e a <code>ListSelectionEvent</code> value
	 */
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		if (!((ListSelectionModel)e.getSource()).isSelectionEmpty())
		{
			int selected = table.getSelectedRow();
			// The first row disables up and the last row disables down; with a single row both
			// apply.
			if (selected == 0)
			{
				upButton.setEnabled(false);
				downButton.setEnabled(true);
			}
			else
			{
				downButton.setEnabled(true);
				upButton.setEnabled(true);
			}
			if (selected == table.getRowCount()-1)
				downButton.setEnabled(false);
			if (!removeButton.isEnabled())
				removeButton.setEnabled(true);
		}
	}
}
