/*
 * Lets the user build an ordered sort list by moving column names from a source JList into a
 * two-column table of direction icon and column name. Buttons, double-clicks and drag-and-drop all
 * route to the same three operations: clickAddBtn moves list entries into the table,
 * moveRowsToList moves table rows back, and moveRow reorders rows. refreshButtonState then enables
 * the buttons to match the table selection. setSortContainer loads an existing JetRptSortContainer
 * into the table, and getSortContainer builds a new one from the rows, encoding ascending as order
 * 0 and descending as 1.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.editor.ComBoxEditor;
import guitools.swing.toolkit.render.TableCellIconRenderer;

import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import jet.controls.JetEnumeration;
import jet.controls.JetStringList;
import jet.report.JetRptSort;
import jet.report.JetRptSortContainer;

public class DhtmlSortPanel extends CommonContainer implements ActionListener,
		DnDListener, ListSelectionListener {
	private DnDScrollPane sourcePane;
	private DnDScrollPane targetPane;
	private JTableEditable sortTable;
	private DefaultTableModel tableModel;
	private DefaultListSelectionModel selectionModel = null;
	protected JButton btnAdd;
	protected JButton btnRemove, btnUp, btnDown;
	protected JList list;
	private DefaultListModel listModel;
	/**
	 * Filled with every column by populateList; setSortContainer removes the names it loads. Each
	 * built sort receives it as the choice list of its Column property.
	 */
	private Vector selectedValues = new Vector();

	/**
	 * initComponents must run first, because populateList uses the list, its model and the Add
	 * button created there.
	 */
	public DhtmlSortPanel(Container parent, List leftControl) {
		super(parent);
		initComponents();
		populateList(leftControl);

	}

	/**
	 * Rows are replaced, not merged, and entries that are not JetRptSort are skipped. Each loaded
	 * name is removed from the source list so it cannot be added twice, and order 0 maps to the
	 * ascending icon while any other order maps to descending. The last row is then selected.
	 */
	public void setSortContainer(JetRptSortContainer container) {
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}

		if (container == null) {
			return;
		}

		Vector vector = container.getChildren();
		if (vector != null) {
			String sortName;
			JetRptSort sort;
			int sortOrder;
			for (int i = 0; i < vector.size(); i++) {
				if (!(vector.elementAt(i) instanceof JetRptSort)) {
					continue;
				}
				sort = (JetRptSort) vector.get(i);
				sortName = ((JetStringList) sort.nameToProperty("Column")).get();
				selectedValues.remove(sortName);
				listModel.removeElement(sortName);
				sortOrder = ((JetEnumeration) sort.nameToProperty("Order"))
						.intValue();
				tableModel.addRow(new Object[] {
						sortOrder == 0 ? ComBoxEditor.imgAscend
								: ComBoxEditor.imgDescend,sortName  });
			}
			selectionModel.setSelectionInterval(sortTable.getRowCount() - 1,
					sortTable.getRowCount() - 1);
			refreshButtonState();
		}
	}

	/**
	 * Sort names are numbered by row: with three rows they are the prefix alone, then prefix plus
	 * 1, then prefix plus 2.
	 */
	public JetRptSortContainer getSortContainer() {
		TableColumn tableColumn = sortTable.getColumn(JDesgResource
				.getMessage("COLUMN_DIRCETION"));
		TableCellEditor tableCellEditor = tableColumn.getCellEditor();
		if (tableCellEditor != null) {
			tableCellEditor.stopCellEditing();
		}

		JetRptSortContainer container = new JetRptSortContainer();
		int rows = sortTable.getRowCount();

		for (int i = 0; i < rows; i++) {
			JetRptSort sort = new JetRptSort();

			if (i == 0) {
				sort.setInstName(sort.getPrefix());
			} else {
				sort.setInstName(sort.getPrefix() + String.valueOf(i));
			}

			((JetStringList) sort.nameToProperty("Column")).set(sortTable
					.getValueAt(i, 1).toString());
			((JetStringList) sort.nameToProperty("Column"))
					.setList(selectedValues);
			((JetEnumeration) sort.nameToProperty("Order")).set(new Integer(
					sortTable.getValueAt(i, 0).equals(ComBoxEditor.imgAscend) ? 0
							: 1));

			container.add(sort);
		}
		return container;
	}

	/**
	 * Resets both the visible list and selectedValues, so repeated calls do not accumulate
	 * entries.
	 */
	private void populateList(List leftControl) {

		while (listModel.getSize() > 0) {
			listModel.remove(0);
		}
		selectedValues.clear();
		if (leftControl == null) {
			return;
		}
		for (int i = 0; i < leftControl.size(); i++) {
			listModel.addElement(leftControl.get(i));
			selectedValues.add(leftControl.get(i));
		}
		if (listModel.size() > 0) {
			list.setSelectedIndex(0);
			btnAdd.setEnabled(true);
		}
	}

	/**
	 * Table column 0 holds the direction icon, edited through a combo editor, and column 1 holds
	 * the column name; the code below reads names from column 1.
	 */
	private void initComponents() {
		sourcePane = (DnDScrollPane) simpleContainer.getElement("sortFSPane");
		targetPane = (DnDScrollPane) simpleContainer.getElement("sortBySPane");

		btnAdd = (JButton) simpleContainer.getElement("addBtn");
		btnAdd.setEnabled(false);
		btnAdd.addActionListener(this);

		btnRemove = (JButton) simpleContainer.getElement("removeBtn");
		btnRemove.addActionListener(this);
		btnRemove.setEnabled(false);
		
		btnUp = (JButton) simpleContainer.getElement("sortupBtn");
		btnUp.setEnabled(false);
		btnUp.addActionListener(this);

		btnDown = (JButton) simpleContainer.getElement("sortdowmBtn");
		btnDown.setEnabled(false);
		btnDown.addActionListener(this);

		MouseAdapter ma = new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				if ((me.getSource() instanceof JList)) {
					if (list.getSelectedIndex() == -1) {
						btnAdd.setEnabled(false);
					} else {
						btnAdd.setEnabled(true);
						// A double-click on a list entry acts like pressing Add.
						if (me.getClickCount() == 2) {
							clickAddBtn();
						}
					}
				}
			}
		};

		sourcePane.addDnDListener(this);
		listModel = new DefaultListModel();
		list = new JList(listModel);
		list.addMouseListener(ma);
		sourcePane.setViewportView(list);

		tableModel = new DefaultTableModel();
		tableModel.addColumn(JDesgResource
				.getMessage("COLUMN_DIRCETION"));
		tableModel.addColumn(JDesgResource
		.getMessage("COLUMN_NAME"));

		sortTable = new JTableEditable(tableModel);
		sortTable.setColumns(new int[] { 1 });
		targetPane.addDnDListener(this);
		targetPane.setViewportView(sortTable);

		sortTable.getColumn(JDesgResource.getMessage("COLUMN_DIRCETION"))
				.setCellEditor(new ComBoxEditor(new JComboBox()));
		sortTable.getColumn(JDesgResource.getMessage("COLUMN_DIRCETION"))
				.setCellRenderer(new TableCellIconRenderer());

		sortTable.getSelectionModel().addListSelectionListener(this);
		selectionModel = (DefaultListSelectionModel) sortTable
				.getSelectionModel();
	}

	public void actionPerformed(ActionEvent e) {
		// Commits any pending direction edit before rows are added, removed or moved, so the edit
		// is not lost or applied to a shifted row.
		sortTable.getColumn(JDesgResource.getMessage("COLUMN_DIRCETION")).getCellEditor().stopCellEditing();
   
		if (e.getSource().equals(btnAdd))
			clickAddBtn();
		else if (e.getSource().equals(btnRemove))
			moveRowsToList();
		else if (e.getSource().equals(btnUp))
			moveRow(sortTable.getSelectedRow(), (sortTable.getSelectedRow() - 1));
		else if (e.getSource().equals(btnDown))
			moveRow(sortTable.getSelectedRow(), (sortTable.getSelectedRow() + 1));
	}

	/**
	 * Entries are removed from the highest index down so the lower indices stay valid, while the
	 * values array keeps their original order for appending with the ascending icon. Selection
	 * then moves to the entry now at the first removed index. If that index equals the new list
	 * size, the previous entry is selected instead; for example, taking C from [A, B, C] selects
	 * B. When the list becomes empty, Add is disabled.
	 */
	protected void clickAddBtn() {
		int[] indices = list.getSelectedIndices();
		if (indices != null) {
			String[] values = new String[indices.length];
			for (int i = indices.length - 1; i >= 0; i--) {
				values[i] = listModel.getElementAt(indices[i]).toString();
				listModel.remove(indices[i]);
			}
			for (int i = 0; i < values.length; i++) {
				tableModel.addRow(new Object[] { ComBoxEditor.imgAscend, values[i] });
			}
			int index = indices[0];
			if (index == listModel.getSize()) {
				if (listModel.getSize() == 0) {
					btnAdd.setEnabled(false);
					return;
				}
				btnAdd.setEnabled(true);
				list.setSelectedIndex(index - 1);
				return;
			}
			list.setSelectedIndex(index);
		}
		refreshButtonState();
	}

	/**
	 * Rows are handled from the last selected down so removing one does not shift those still to
	 * process; the returned names go to the end of the list, not back to their former positions.
	 */
	private void moveRowsToList() {
		int[] cds = sortTable.getSelectedRows();
		for (int i = cds.length - 1; i >= 0; i--) {
			listModel.addElement(sortTable.getValueAt(cds[i], 1).toString());
			tableModel.removeRow(cds[i]);
		}
		refreshButtonState();
		if (list.getSelectedIndex() == -1) {
			if (listModel.size() > 0) {
				list.setSelectedIndex(0);
				btnAdd.setEnabled(true);
			}
		} else {
			btnAdd.setEnabled(true);
		}
	}

	/**
	 * A newIndex of -1 appends the row at the end. Otherwise the row is inserted at newIndex after
	 * its removal, so moving row 0 to index 2 places it after the rows that were at 1 and 2.
	 */
	private void moveRow(int index, int newIndex) {
		Vector data = tableModel.getDataVector().elementAt(index);
		tableModel.removeRow(index);
		if (newIndex == -1) {
			tableModel.addRow(data);
			newIndex = sortTable.getRowCount() - 1;
		} else {
			tableModel.insertRow(newIndex, data);
		}
		selectionModel.setSelectionInterval(newIndex, newIndex);
		refreshButtonState();
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

	/**
	 * Dispatches on the suffix of the source and target names. A drop of a list entry on the table
	 * adds it, then moves the last table row to the row under the point; for example, y = 45 with
	 * a row height of 16 gives row 2. A drop on the viewport area appends the entry or moves the
	 * selected row to the end.
	 */
	public void transactDnD(String source, String target, Point point) {
		if (source.endsWith("JList") && target.endsWith("JTableEditable")) {
			clickAddBtn();
			moveRow(sortTable.getRowCount() - 1,
					(int) (point.getY() / sortTable.getRowHeight()));
		} else if (source.endsWith("JList") && target.endsWith("JViewport")) {
			clickAddBtn();
		} else if (source.endsWith("JTableEditable")
				&& target.endsWith("JList")) {
			moveRowsToList();
		} else if (source.endsWith("JTableEditable")
				&& target.endsWith("JTableEditable")) {
			moveRow(sortTable.getSelectedRow(), (int) (point.getY() /
					sortTable.getRowHeight()));
		} else if (source.endsWith("JTableEditable")
				&& target.endsWith("JViewport")) {
			moveRow(sortTable.getSelectedRow(), sortTable.getRowCount() - 1);
		}
	}

	/**
	 * With several rows selected only Remove is allowed; with one row, Up is disabled on the first
	 * row and Down on the last.
	 */
	public void refreshButtonState() {
		if (sortTable.getSelectedRowCount() > 1) {
			btnRemove.setEnabled(true);
			btnUp.setEnabled(false);
			btnDown.setEnabled(false);
			return;
		}
		int index = sortTable.getSelectedRow();
		btnRemove.setEnabled((index > -1));
		btnUp.setEnabled((index > 0));
		btnDown.setEnabled((index > -1 && index < sortTable.getRowCount() - 1));
	}

	/**
	 * A drag is allowed only when the matching button action could run: Add for the list, any
	 * table button for the table.
	 */
	public boolean canDrag(String source) {
		if (source.endsWith("JList")) {
			return btnAdd.isEnabled();
		}
		return btnRemove.isEnabled() || btnUp.isEnabled() || btnDown.isEnabled();
	}

	public void drop(DropTargetDropEvent e) {
	}

	/**
	 * Keeps the buttons in step with every change to the table selection.
	 */
	public void valueChanged(ListSelectionEvent e) {
		refreshButtonState();
	}
}
