/*
 * Shows one set of label texts as a three-column table of type, key and translation, where only
 * the translation can be edited. The rows come from the maps at indexes 0, 1, 5, 6, 7 and 8 of the
 * array given to the constructor, labelled Label, Column, Prompt, TOC, Title and Description.
 * initLabelModel loads them block by block in that order, and findInsertIndex keeps each block
 * sorted by key, ignoring case. Add and delete clicks are forwarded to the INLSEditListener, and
 * row selection to the ListSelectionListener given at construction.
 */
package com.mirevo.designer.ui.dialogs.nls;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class NLSEditorLabelPanel extends CommonContainer implements
		ActionListener {

	private JPanel panel = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
	private INLSEditListener editListener = null;

	private Map[] maps = null;

	private ListSelectionListener selectionListener = null;
	private DefaultTableModel labelTableModel = null;
	private JTable labelTable = null;

	private Object translateLanguage = null;


	/**
	 * All fields are set before initComponents runs, because initLabelTable reads
	 * translateLanguage and selectionListener, and initComponents passes maps to it.
	 */
	public NLSEditorLabelPanel(Container parent, Map[] maps, ListSelectionListener l,
			INLSEditListener editListener, Object translateLanguage) {
		super(parent);
		this.maps = maps;
		this.selectionListener = l;
		this.editListener = editListener;
		this.translateLanguage = translateLanguage;
		initComponents();
	}

	private void initComponents() {
		panel = d.getPanel();
		JScrollPane scrollPane = (JScrollPane) d
				.getElement("tableSPane");
		addButton = (JButton) d.getElement("addRowBtn");
		deleteButton = (JButton) d.getElement("deleteBtn");
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);

		initLabelTable(maps);
		scrollPane.setViewportView(labelTable);
	}

	public void setNLSEditListener(INLSEditListener editListener) {
		this.editListener = editListener;
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setDelBtnState(boolean b) {
		deleteButton.setEnabled(b);
	}

	public void setAddBtnState(boolean b) {
		addButton.setEnabled(b);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a listener the clicks do nothing; otherwise the event source decides between
		// addItem and removeItem.
		if (editListener == null)
			return;
		if (e.getSource() == addButton) {
			editListener.addItem();
		} else if (e.getSource() == deleteButton) {
			editListener.removeItem();
		}
	}

	public DefaultTableModel getLabelTableModel() {
		return labelTableModel;
	}

	public JTable getLabelTable() {
		return labelTable;
	}

	/**
	 * Each call creates a new model and table, and the model must exist before initLabelModel
	 * fills it. When translateLanguage is given, the third column header names it. Only
	 * initComponents puts the table into the scroll pane.
	 */
	public void initLabelTable(Map[] maps) {
		labelTableModel = new DefaultTableModel();
		labelTableModel.addColumn("Type");
		labelTableModel.addColumn("Key");

		if (translateLanguage != null)
			labelTableModel.addColumn("Translate in " + translateLanguage);
		else
			labelTableModel.addColumn("Translate");

		initLabelModel(maps);

		labelTable = new JTable(labelTableModel) {

			private static final long serialVersionUID = -5651439981404890375L;

			@Override
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				// With three columns, only index 2, the translation, passes this test; Type and
				// Key stay fixed.
				if (vColIndex > 1)
					return true;
				else
					return false;
			}
		};
		labelTable.getColumn("Type").setMaxWidth(60);
		labelTable.getTableHeader().setReorderingAllowed(false);
		labelTable.getSelectionModel().addListSelectionListener(
				selectionListener);
	}

	/**
	 * Inserts each map as one block after the rows already present, in a fixed order. Each block's
	 * inserts start at the row count taken before that block, and entries whose key is an empty
	 * string are skipped.
	 */
	public void initLabelModel(Map[] maps) {
		
		// ----add labels----------
		Iterator iterator = maps[0].entrySet().iterator();
		// The Label block is inserted starting from row 0.
		int labelNum = 0;
		int colNum = 0;
		while (iterator.hasNext()) {
			Object[] o = new Object[3];
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			o[0] = "Label";
			o[1] = key;
			if (o[1].equals(""))
				continue;
			o[2] = entry.getValue();
			int row = findInsertIndex(o[1], labelNum);
			labelTableModel.insertRow(row, o);
		}
		
		// This is the row count after the Label block, where the Column block begins; each later
		// count marks the start of the next block in the same way.
		int paramNum = labelTableModel.getRowCount();
		
		// ----add column ---------
		iterator = maps[1].entrySet().iterator();
		while (iterator.hasNext()) {
			Object[] o = new Object[3];
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			o[0] = "Column";
			o[1] = key;
			if (o[1].equals(""))
				continue;
			o[2] = entry.getValue();
			int row = findInsertIndex(o[1], paramNum);
			labelTableModel.insertRow(row, o);
		}
		
		colNum = labelTableModel.getRowCount();
		
		// ----add params prompt ---------
		iterator = maps[5].entrySet().iterator();
		while (iterator.hasNext()) {
			Object[] o = new Object[3];
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			o[0] = "Prompt";
			o[1] = key;
			if (o[1].equals(""))
				continue;
			o[2] = entry.getValue();
			int row = findInsertIndex(o[1], colNum);
			labelTableModel.insertRow(row, o);
		}
	
		int promptNum = labelTableModel.getRowCount();
		
		// ----add toc---------
		iterator = maps[6].entrySet().iterator();
		while (iterator.hasNext()) {
			Object[] o = new Object[3];
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			o[0] = "TOC";
			o[1] = key;
			if (o[1].equals(""))
				continue;
			o[2] = entry.getValue();
			int row = findInsertIndex(o[1], promptNum);
			labelTableModel.insertRow(row, o);
		}
		
		int tocNum = labelTableModel.getRowCount();
		
		// ----add titles---------
		iterator = maps[7].entrySet().iterator();
		while (iterator.hasNext()) {
			Object[] o = new Object[3];
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			o[0] = "Title";
			o[1] = key;
			if (o[1].equals(""))
				continue;
			o[2] = entry.getValue();
			int row = findInsertIndex(o[1], tocNum);
			labelTableModel.insertRow(row, o);
		}
		
		int titlesNum = labelTableModel.getRowCount();
		
		// ----add descriptions---------
		iterator = maps[8].entrySet().iterator();
		while (iterator.hasNext()) {
			Object[] o = new Object[3];
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			o[0] = "Description";
			o[1] = key;
			if (o[1].equals(""))
				continue;
			o[2] = entry.getValue();
			int row = findInsertIndex(o[1], titlesNum);
			labelTableModel.insertRow(row, o);
		}
	}

	/**
	 * Returns the row that keeps the rows from sindex onward in case-insensitive key order, which
	 * is sindex plus the number of those rows whose key sorts before the given key. Only the
	 * current block lies past sindex, because blocks are loaded in order. For example, if rows 2
	 * and 3 hold apple and Cherry and sindex is 2, then banana sorts after apple but before
	 * Cherry, so the result is 3.
	 */
	private int findInsertIndex(Object key, int sindex) {
		int listIndex = sindex;
		for (int i = sindex; i < labelTableModel.getRowCount(); i++) {
			Object aKey = labelTableModel.getValueAt(i, 1);
			if (key.toString().compareToIgnoreCase(aKey.toString()) > 0)
				listIndex++;
		}
		return listIndex;
	}
}
