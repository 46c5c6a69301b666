/*
 * Lists the format entries of maps[2] as key and format rows, with only the format column
 * editable. The add and delete buttons only call the INLSEditListener, which owns row changes; the
 * table and its model are exposed so it can change them. When a language is given, the format
 * column header names it.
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

public class NLSEditorFormatPanel extends CommonContainer implements ActionListener {
	private JPanel panel = null;
	private JButton addRowButton = null;
	private JButton deleteButton = null;
	private DefaultTableModel formatTableModel = null;
	private JTable formatTable = null;
	private INLSEditListener editListener = null;
	private Map maps[] = null;
	private ListSelectionListener selectionListener = null;
	/**
	 * Used only for the header text, through its string form, as in Format in French.
	 */
	private Object language = null;

	public NLSEditorFormatPanel(java.awt.Container parent, Map maps[], ListSelectionListener selectionListener,
			INLSEditListener editListener, Object language) {
		super(parent);

		this.maps = maps;
		this.selectionListener = selectionListener;
		this.editListener = editListener;
		this.language = language;

		initPanel();

	}

	private void initPanel() {
		this.panel = this.simpleContainer.getPanel();

		JScrollPane scrollPane = (JScrollPane) this.simpleContainer.getElement("tableSPane");

		this.addRowButton = (JButton) this.simpleContainer.getElement("addRowBtn");
		this.deleteButton = (JButton) this.simpleContainer.getElement("deleteBtn");

		this.addRowButton.addActionListener(this);
		this.deleteButton.addActionListener(this);

		initFormatTable(maps);

		scrollPane.setViewportView(formatTable);
	}

	public void setNLSEditListener(INLSEditListener editListener) {
		this.editListener = editListener;
	}

	public JPanel getPanel() {
		return this.panel;
	}

	public void setDelBtnState(boolean state) {
		deleteButton.setEnabled(state);
	}

	public void setAddBtnState(boolean state) {
		addRowButton.setEnabled(state);
	}

	public void actionPerformed(ActionEvent e) {

		// Button clicks are ignored until an edit listener is set.
		if (this.editListener == null)
			return;

		if (e.getSource() == addRowButton)
			editListener.addItem();
		else if (e.getSource() == deleteButton) {
			editListener.removeItem();
		}

	}

	public DefaultTableModel getFormatTableModel() {
		return formatTableModel;
	}

	public JTable getFormatTable() {
		return formatTable;
	}

	/**
	 * Builds a new model and table on each call; initPanel places the table in the scroll pane, so
	 * any later call must do the same.
	 */
	public void initFormatTable(Map maps[]) {
		this.formatTableModel = new DefaultTableModel();
		if (language != null) {
			this.formatTableModel.addColumn("Key");
			this.formatTableModel.addColumn("Format in " + language);
		} else {
			this.formatTableModel.addColumn("Key");
			this.formatTableModel.addColumn("Format");
		}

		initFormatModel(maps);

		this.formatTable = new JTable(formatTableModel) {
			private static final long serialVersionUID = -5651439981404890375L;

			@Override
			public boolean isCellEditable(int row, int col) {
				if (col > 0)
					return true;
				else
					return false;
			}
		};

		this.formatTable.getTableHeader().setReorderingAllowed(false);

		// The selection listener given at construction is registered here; this panel has no
		// setter to replace it.
		this.formatTable.getSelectionModel().addListSelectionListener(selectionListener);
	}

	public void initFormatModel(Map maps[]) {
		// Keys are shown as text and values as stored, in the map's iteration order.
		Map map = maps[2];

		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Object[] rowData = new Object[2];
			Map.Entry entry = (Map.Entry) iter.next();

			rowData[0] = entry.getKey().toString();
			rowData[1] = entry.getValue();

			formatTableModel.addRow(rowData);
		}

	}
}
