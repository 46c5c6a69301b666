/*
 * Shows one language's global font mappings as a read-only three-column table with add and delete
 * buttons. The panel, scroll pane and buttons are looked up by name in the layout held by the
 * inherited d. createTable builds the model and table, and initComponents then puts the table into
 * the scroll pane. initGlobalFontModel refills the table for a display language by converting it
 * with NLSTools and reading the font map through getFontTableModel. Button clicks are not handled
 * here; they are forwarded to the INLSEditListener, which setNLSEditListener can replace later.
 */
package com.mirevo.designer.ui.dialogs.nls;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class NLSEditorGlobalFontPanel extends CommonContainer implements
		ActionListener {
	private JPanel panel = null;
	private JTable fontTable = null;
	private DefaultTableModel fontTableModel = null;
	private JButton addRowButton = null;
	private JButton deleteButton = null;
	private INLSEditListener editListener = null;
	private GlobalNLSLanguage globalLanguage = null;

	public NLSEditorGlobalFontPanel(Container parent, JList langList,
			GlobalNLSLanguage global, ListSelectionListener l,
			INLSEditListener editListener) {
		super(parent);
		this.editListener = editListener;
		this.globalLanguage = global;
		initComponents();
	}

	private void initComponents() {
		this.panel = d.getPanel();
		JScrollPane scrollPane = (JScrollPane) d
				.getElement("tableSPane");
		addRowButton = (JButton) d.getElement("addRowBtn");
		deleteButton = (JButton) d.getElement("deleteBtn");
		addRowButton.addActionListener(this);
		deleteButton.addActionListener(this);
		// Both buttons start disabled, and no method in this class enables them again.
		deleteButton.setEnabled(false);
		addRowButton.setEnabled(false);

		// The table must exist before it can be set as the scroll pane's view.
		createTable();
		scrollPane.setViewportView(fontTable);
	}

	public void setNLSEditListener(INLSEditListener editListener) {
		this.editListener = editListener;
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setDelBtnState(boolean b) {
		deleteButton.setEnabled(false);
		addRowButton.setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a listener the clicks do nothing; otherwise the event source decides between
		// addItem and removeItem.
		if (editListener == null)
			return;

		if (e.getSource() == addRowButton) {
			editListener.addItem();
		} else if (e.getSource() == deleteButton) {
			editListener.removeItem();
		}
	}

	public DefaultTableModel getFontTableModel() {
		return fontTableModel;
	}

	public JTable getFontTable() {
		return fontTable;
	}

	private void createTable() {
		fontTableModel = new DefaultTableModel();
		fontTableModel.addColumn("Key");
		fontTableModel.addColumn("Font Face");
		fontTableModel.addColumn("Font Size");

		// No cell can be edited, so the table only displays the rows that initGlobalFontModel
		// loads.
		fontTable = new JTable(fontTableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};
		// Column 2 holds size and relation joined by an underscore, and LabelCheckBoxRenderer
		// draws it as a label next to a check box.
		fontTable.getColumnModel().getColumn(2).setCellRenderer(new LabelCheckBoxRenderer());
		fontTable.getTableHeader().setReorderingAllowed(false);
	}

	public void initGlobalFontModel(String from) {
		// Old rows are removed from the last index down, so the indices of the rows still to be
		// removed stay valid.
		for (int i = fontTableModel.getRowCount() - 1; i >= 0; i--) {
			fontTableModel.removeRow(i);
		}

		String value = NLSTools.coverDisplayLangToLocalStr(from);
		Vector vector = getFontTableModel(value);
		// An empty vector (blank language) and null (no map array for the language) both leave the
		// table empty after clearing.
		if (vector == null || vector.size() == 0)
			return;

		for (int i = 0; i < vector.size(); i++) {
			Object[] obj = (Object[]) vector.get(i);
			fontTableModel.addRow(obj);
		}
		fontTable.repaint();
	}

	/**
	 * Builds one row for each entry of the map at index 4 of the language's map array, with keys
	 * in natural sort order. Each row holds the key face and key size joined by a comma, the value
	 * face, and the value size joined to the relation by an underscore. For example, value size 12
	 * with relation true gives 12_true. A blank language returns an empty vector, and a language
	 * with no map array returns null.
	 */
	public Vector getFontTableModel(String language) {
		Vector tableData = new Vector();
		if (language == null || language.equals(""))
			return tableData;

		Map[] maps = (Map[]) globalLanguage.getMapArrayFromLang(language);
		if (maps == null)
			return null;

		Map fontMap = maps[4];
		Object[] objectArray = fontMap.keySet().toArray();
		Arrays.sort(objectArray);
		for (int i = 0; i < objectArray.length; i++) {
			Object key = objectArray[i];
			Object value = fontMap.get(key);
			GlobalNLSLanguage.FontDataModel model = globalLanguage.parseFontData((String) key,
					(String) value);

			Object[] o = { model.getKeyFace() + "," + model.getKeySize(),
					model.getValueFace(),
					model.getValueSize() + "_" + model.getRelation() };
			tableData.add(o);
		}
		return tableData;
	}

	public void setGlobalNLSLanguage(GlobalNLSLanguage global) {
		this.globalLanguage = global;
	}

	/**
	 * Renders a size_relation value. The first part goes into the label, and the second part
	 * checks the box only when it reads true in any letter case. One instance draws every cell of
	 * the column, so its state is reset on each call.
	 */
	public class LabelCheckBoxRenderer extends JPanel implements TableCellRenderer {
		private static final long serialVersionUID = 1L;

		JLabel label = new JLabel();

		JCheckBox checkBox = new JCheckBox("Use Relative Font Size");

		Vector parts = new Vector();


		public LabelCheckBoxRenderer() {
			setLayout(new BorderLayout());
			add(label, BorderLayout.WEST);
			add(checkBox, BorderLayout.EAST);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int col) {

			// parts is reused across calls, so it is emptied before it is filled with the split
			// value.
			parts.removeAllElements();

			GlobalNLSLanguage.splitDivision("_", (String) value, parts);

			label.setText((String) parts.get(0));
			String str = (String) parts.get(1);
			if (str.toLowerCase().equals("true")) {
				checkBox.setSelected(true);
			} else {
				checkBox.setSelected(false);
			}

			// The box is disabled because it only displays the stored flag.
			checkBox.setEnabled(false);

			// Selected rows take the table's selection colours; otherwise the check box gets a
			// white background instead of the table's background.
			if (isSelected) {
				super.setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
				checkBox.setBackground(table.getSelectionBackground());
			} else {
				super.setForeground(table.getForeground());
				super.setBackground(table.getBackground());
				checkBox.setBackground(Color.WHITE);
			}
			return this;
		}
	}
}
