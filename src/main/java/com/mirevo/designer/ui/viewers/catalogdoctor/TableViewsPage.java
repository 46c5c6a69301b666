/*
 * Shows a catalog page where a properties panel sits above a list of table names, and below that a
 * read-only grid of the selected table's fields. setTableModel loads the sorted names along with a
 * name-to-fields map. Selecting a name looks up that table's fields, reports the table to
 * CatalogDoctorFrame and fills the grid. Selecting a grid row reports the field's values to the
 * frame, but only while the table list is hidden. Resize events rescale both split dividers so
 * each keeps its share of the desktop height.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.swing.toolkit.ui.BorderManager;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.connect.DbColDesc;

public class TableViewsPage extends CatalogDoctorProperties implements ComponentListener, ListSelectionListener {

	private static final long serialVersionUID = 4805951108544523140L;
	private JPanel mainPanel;
	private JPanel rightPanel;
	private JList tableList;
	private JPanel tableListPanel = new JPanel();
	private JTable fieldTable;
	private JPanel fieldPanel;
	private JSplitPane tableFieldSplit;
	private JSplitPane outerSplit;

	/**
	 * Holds the last value given to setTableViewShow. When true, the table list is visible and
	 * field-row selections are not reported.
	 */
	private boolean tableViewShown;
	/**
	 * Desktop height at the previous resize. It is 0 until the first resize, so that resize uses
	 * the one-third default ratio instead of a measured one.
	 */
	private int lastHeight;
	/**
	 * Maps a table name to a Hashtable of field name to DbColDesc, as read by valueChanged and
	 * setFieldModel.
	 */
	private Hashtable tableFieldsMap;
	private FieldModel fieldModel;

	public TableViewsPage() {
		installCoolUI(tableListPanel, "Cool_InspectorPanel");
		tableListPanel.setLayout(new BorderLayout());
		tableListPanel.add(new JLabel(" Choose from following to re-map"), BorderLayout.NORTH);
		tableList = new JList();
		tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableList.addListSelectionListener(this);


		JScrollPane jListSP = new JScrollPane(tableList);
		installCoolUI(jListSP.getViewport(), "Cool_GradientPanel");
		tableListPanel.add(jListSP, BorderLayout.CENTER);

		fieldPanel = new JPanel();
		installCoolUI(fieldPanel, "Cool_InspectorPanel");
		fieldTable = new JTable();
		fieldModel = new FieldModel();
		fieldTable.setModel(fieldModel);
		fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fieldTable.getSelectionModel().addListSelectionListener(this);
		fieldTable.getTableHeader().setReorderingAllowed(false);
		fieldPanel.setLayout(new BorderLayout());
		JScrollPane jListSP2 = new JScrollPane(fieldTable);
		installCoolUI(jListSP2.getViewport(), "Cool_GradientPanel");
		fieldPanel.add(jListSP2, BorderLayout.CENTER);

		// The inner split puts the table list on top and the field grid below it.
		tableFieldSplit = new CustomSplitPane(CustomSplitPane.VERTICAL_SPLIT, tableListPanel, fieldPanel, CustomSplitPane.LEFTORTOP);

		rightPanel = new JPanel();
		installCoolUI(rightPanel, "Cool_InspectorPanel");
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(tableFieldSplit, BorderLayout.CENTER);
		propPanel.setBorder(BorderFactory.createEmptyBorder());
		rightPanel.setBorder(BorderManager.createScrollAreaBorderInTab());
		// The outer split puts the inherited property panel above the list and field area.
		outerSplit = new CustomSplitPane(CustomSplitPane.VERTICAL_SPLIT, propPanel, rightPanel, CustomSplitPane.RIGHTORBOTTOM);

		mainPanel = new JPanel();
		installCoolUI(mainPanel, "Cool_InspectorPanel");
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(outerSplit, BorderLayout.CENTER);

		add(mainPanel, BorderLayout.CENTER);
		// Registers for this page's own resize events so componentResized can rescale the
		// dividers.
		addComponentListener(this);
	}

	public void setTableViewShow(boolean tableViewShow) {
		tableViewShown = tableViewShow;
		tableListPanel.setVisible(tableViewShow);
		if (tableViewShow) {
			// Both dividers go to one third of the desktop height, for example 900 gives 300.
			outerSplit.setDividerLocation(getDesktopHeight() / 3);
			tableFieldSplit.setDividerLocation(getDesktopHeight() / 3);
			tableFieldSplit.setDividerSize(5);
		} else {
			// Hiding collapses the inner divider to position 0 with zero size, so the field grid
			// fills the area.
			tableFieldSplit.setDividerLocation(0);
			tableFieldSplit.setDividerSize(0);
		}
	}

	public boolean isTableViewShow() {
		return tableViewShown;
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		// Each divider keeps its fraction of the old height. For example, a divider at 200 with
		// lastHeight 600 gives a rate of 0.333, and a new height of 900 moves it to 300.
		int height = getDesktopHeight();
		double rate = 0.33333333;
		if (tableViewShown) {
			if (lastHeight != 0) {
				rate = (double) (tableFieldSplit.getDividerLocation()) / (double) lastHeight;
			}
			tableFieldSplit.setDividerLocation((int) (height * rate));
		} else {
			tableFieldSplit.setDividerLocation(0);
		}

		// The outer divider is always rescaled by its own ratio. On the first resize it falls back
		// to one third, or to the inner split's ratio if that was just computed.
		if (lastHeight != 0) {
			rate = (double) (outerSplit.getDividerLocation()) / (double) lastHeight;
		}
		outerSplit.setDividerLocation((int) (height * rate));
		// Remembered so the next resize can compute ratios against this height.
		lastHeight = height;
	}

	private int getDesktopHeight() {
		return CatalogDoctorFrame.getFrame().getDesktop().getHeight();
	}

	public void componentShown(ComponentEvent e) {
	}

	// ***************************************************************************
	// Table
	// ***************************************************************************

	public void setTableModel(Object[] tableNames, Hashtable tableFields, String selectedTable) {
		// A null array is treated as an empty list.
		int count = tableNames == null ? 0 : tableNames.length;
		tableFieldsMap = tableFields;
		DefaultListModel model = new DefaultListModel();

		// Arrays.sort reorders the caller's array in place, so all elements must be mutually
		// Comparable.
		if (count > 0) {
			// Sort names alphabetically
			Arrays.sort(tableNames);
		}
		for (int i = 0; i < count; i++) {
			model.addElement(tableNames[i]);
		}
		// The listener is detached so that swapping the model does not run valueChanged in the
		// middle of the update.
		tableList.removeListSelectionListener(this);
		tableList.setModel(model);
		tableList.addListSelectionListener(this);

		// The grid is cleared first. selectTable then fires valueChanged, which refills it; if the
		// name is not in the list, the grid stays empty.
		fieldModel.clearRows();
		selectTable(selectedTable);
	}

	public void selectTable(String selectedTable) {
		// Clearing first makes sure a selection event fires even when the same name is selected
		// again.
		tableList.clearSelection();
		tableList.setSelectedValue(selectedTable, true);
	}

	public Object getSelectedTable() {
		return tableList.getSelectedValue();
	}

	/**
	 * Builds one sorted row per field name: name, SQL type, precision, scale and nullable, each
	 * taken from the map's DbColDesc value.
	 */
	public void setFieldModel(Hashtable fields, String selectedField) {
		fieldModel.clearRows();
		if (fields != null) {
			Object[] subnames = fields.keySet().toArray();
			Arrays.sort(subnames);
			DbColDesc desc = null;
			Vector rowData = null;

			// Stays -1 when selectedField is null or matches no key.
			int selectedRow = -1;
			for (int i = 0; i < subnames.length; i++) {
				rowData = new Vector(5);
				desc = (DbColDesc) fields.get(subnames[i]);

				rowData.add(subnames[i]);
				rowData.add(new Integer(desc.getSqlType()));
				rowData.add(new Integer(desc.getPrecision()));
				rowData.add(new Integer(desc.getScale()));
				rowData.add(new Integer(desc.getNullable()));

				fieldModel.addRow(rowData);

				if (selectedField != null && subnames[i].equals(selectedField)) {
					selectedRow = i;
				}
			}
			((DefaultListSelectionModel) fieldTable.getSelectionModel()).setSelectionInterval(selectedRow, selectedRow);
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		Object source = e.getSource();
		// One handler serves both the table list and the grid's selection model, so the event
		// source decides which branch runs.
		if (source.equals(tableList)) {
			fieldModel.clearRows();
			if (tableFieldsMap != null && tableList.getSelectedValue() != null) {
				Hashtable fields = (Hashtable) tableFieldsMap.get(tableList.getSelectedValue());
				// The frame is told about the table before the fields are filled. Passing null
				// below means no field row is preselected.
				CatalogDoctorFrame.getFrame().updateTableStatus(tableList.getSelectedValue());
				setFieldModel(fields, null);
			}
		} else if (source.equals(fieldTable.getSelectionModel())) {
			// While the table list is shown, field-row clicks are ignored.
			if (tableViewShown) {
				return;
			}
			if (fieldTable.getSelectedRow() >= 0) {
				// Passes all five column values of the selected row, in grid column order.
				CatalogDoctorFrame.getFrame().updateFieldStatus(fieldTable.getValueAt(fieldTable.getSelectedRow(), 0),
						fieldTable.getValueAt(fieldTable.getSelectedRow(), 1),
						fieldTable.getValueAt(fieldTable.getSelectedRow(), 2),
						fieldTable.getValueAt(fieldTable.getSelectedRow(), 3),
						fieldTable.getValueAt(fieldTable.getSelectedRow(), 4)
				);
			}
		}
	}

	/**
	 * Table model with the five fixed field columns. Every cell is read-only.
	 */
	class FieldModel extends DefaultTableModel {
		private static final long serialVersionUID = -4896011754585380709L;

		public FieldModel() {
			super();
			addColumn("Field");
			addColumn("SQL Type");
			addColumn("Precision");
			addColumn("Scale");
			addColumn("Nullable");
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		/**
		 * Removes row 0 repeatedly until the model is empty.
		 */
		public void clearRows() {
			while (getRowCount() > 0) {
				removeRow(0);
			}
		}
	}

	/**
	 * Returns the name column of the selected row, or null if no row is selected.
	 */
	public Object getSelectedField() {
		Object selectedField = null;
		if (fieldTable.getSelectedRow() >= 0) {
			selectedField = fieldTable.getValueAt(fieldTable.getSelectedRow(), 0);
		}
		return selectedField;
	}
}
