/*
 * Shows and edits a language's global label texts as a three-column table of type code, key and
 * translation, built from the first four maps that GlobalNLSLanguage.getMapArrayFromLang returns.
 * initDisplayGlobalTableModel clears the table and refills it through getDisplayTableModel, after
 * converting the display language with NLSTools. The Type column uses typeRenderer and a combo-box
 * editor, while Key and Translate use text-field editors. When editing stops, each editor writes
 * its change into globalLanguage for the language selected in langList. Add and delete clicks go
 * to the INLSEditListener, and row selection goes to the ListSelectionListener passed in.
 */
package com.mirevo.designer.ui.dialogs.nls;

import guitools.swing.dialog.CommonContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class NLSEditorGlobalLabelPanel extends CommonContainer implements
		ActionListener {
	private JPanel panel = null;
	private JButton addRowButton = null;
	private JButton deleteButton = null;
	private INLSEditListener editListener = null;
	private ListSelectionListener selectionListener = null;
	private DefaultTableModel labelTableModel = null;
	private JTable labelTable = null;
	private JList langList = null;
	private GlobalNLSLanguage globalLanguage = null;

	public NLSEditorGlobalLabelPanel(Container parent, JList langList,
			GlobalNLSLanguage global, ListSelectionListener l,
			INLSEditListener editListener) {
		super(parent);
		this.editListener = editListener;
		// selectionListener must be set before initComponents runs, because createTable registers
		// it on the table's selection model.
		this.selectionListener = l;
		this.langList = langList;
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

		createTable();
		scrollPane.setViewportView(labelTable);
	}

	public void setNLSEditListener(INLSEditListener editListener) {
		this.editListener = editListener;
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setBtnState(boolean b) {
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

	public DefaultTableModel getLabelGlobalTableModel() {
		return labelTableModel;
	}

	public JTable getLabelGlobalTable() {
		return labelTable;
	}

	private void createTable() {
		labelTableModel = new DefaultTableModel();
		labelTableModel.addColumn("Type");
		labelTableModel.addColumn("Key");
		labelTableModel.addColumn("Translate");

		labelTable = new JTable(labelTableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};
		// Columns cannot be reordered, so the view column index an editor receives matches the
		// model column it reads: 0 Type, 1 Key, 2 Translate.
		labelTable.getColumn("Type").setMaxWidth(60);
		labelTable.getTableHeader().setReorderingAllowed(false);
		labelTable.getSelectionModel().addListSelectionListener(
				selectionListener);

		// These are the four type codes the Type editor offers; a row with a blank type falls back
		// to LBL_TXT in both editors.
		Vector v = new Vector();
		v.add("LBL_TXT");
		v.add("COL_TXT");
		v.add("PARAM_PROMPTTXT");
		v.add("TOC_TXT");
		JComboBox cb = new JComboBox(v);

		ComBoBoxEditor comboBoxEditor = new ComBoBoxEditor(cb);
		labelTable.getColumn("Type").setCellEditor(comboBoxEditor);

		typeRenderer tr = new typeRenderer();
		labelTable.getColumn("Type").setCellRenderer(tr);

		TextFieldEditor textFieldEditor = new TextFieldEditor();
		labelTable.getColumn("Key").setCellEditor(textFieldEditor);

		textFieldEditor = new TextFieldEditor();
		labelTable.getColumn("Translate").setCellEditor(textFieldEditor);
	}

	/**
	 * Edits a Key or Translate cell and records the change in globalLanguage under the selected
	 * language and the row's type. isKeyColumn picks the key case, and it is set when the editor
	 * is started on view column 1.
	 */
	class TextFieldEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		private boolean isKeyColumn = false;

		private String originalText = null;

		private String langName = null;

		private int row = 0;

		public TextFieldEditor() {
			super(new JTextField());
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			// stopCellEditing needs the row, language and starting text to find and replace the
			// old entry, so they are captured here. A null cell starts as an empty string.
			if (vColIndex == 1)
				isKeyColumn = true;
			this.row = rowIndex;
			langName = (String) langList.getSelectedValue();
			if (value == null)
				originalText = "";
			else
				originalText = (String) value;
			((JTextField) getComponent()).setText(originalText);
			return getComponent();
		}

		@Override
		public Object getCellEditorValue() {
			return ((JTextField) getComponent()).getText();
		}

		@Override
		public boolean stopCellEditing() {
			String text = ((JTextField) getComponent()).getText();
			// A row without a type gets LBL_TXT, both in the model and in the store calls below.
			String type = (String) labelTableModel.getValueAt(row, 0);
			if (type == null || type.equals("")) {
				type = "LBL_TXT";
				labelTableModel.setValueAt(type, row, 0);
			}

			// If the text is unchanged, the edit commits without touching globalLanguage.
			if (text.equals(originalText)) {
				return super.stopCellEditing();
			}

			String language = NLSTools.coverDisplayLangToLocalStr(langName);

			// For a key rename, an empty key changes nothing in the store. A key not yet present
			// for this language and type replaces the old one and keeps the translation from
			// column 2. A key that is already present is refused by putting the original text
			// back, so the cell keeps its old value.
			if (isKeyColumn) {
				if (text == null || text.equals("")) {
					return super.stopCellEditing();
				} else if (!globalLanguage.hasCurrKey(language, type, text)) {
					globalLanguage.removeElement(language, type, originalText);
					globalLanguage.addElement(language, type, text, (String) labelTableModel.getValueAt(row, 2));
				} else {
					((JTextField) getComponent()).setText(originalText);
				}
			} else {
				// Storing a translation needs a key in column 1; without one, only the table cell
				// changes.
				String key = (String) labelTableModel.getValueAt(row, 1);
				if (key == null || key.equals("")) {
					return super.stopCellEditing();
				} else {
					globalLanguage.addElement(language, type, key, text);
				}
			}
			return super.stopCellEditing();
		}
	}

	/**
	 * Changes a row's type. When editing stops on a new type, the row's key is moved in
	 * globalLanguage from the old type to the new one, and its translation is kept.
	 */
	class ComBoBoxEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		private String originalType = null;

		private String langName = null;

		private int row = 0;

		public ComBoBoxEditor(JComboBox comboBox) {
			super(comboBox);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			this.row = rowIndex;
			langName = (String) langList.getSelectedValue();
			if (value == null)
				originalType = "";
			else
				originalType = (String) value;
			((JComboBox) getComponent()).setSelectedItem(originalType);
			return getComponent();
		}

		@Override
		public Object getCellEditorValue() {
			return (String) ((JComboBox) getComponent()).getSelectedItem();
		}

		@Override
		public boolean stopCellEditing() {
			String selectItem = (String) ((JComboBox) getComponent()).getSelectedItem();
			// If the type is the same as before, the edit commits without any store changes.
			if (selectItem.equals(originalType))
				return super.stopCellEditing();

			String type = selectItem;
			String key = (String) labelTableModel.getValueAt(row, 1);
			String translate = (String) labelTableModel.getValueAt(row, 2);
			String language = NLSTools.coverDisplayLangToLocalStr(langName);

			if (type == null || type.equals("")) {
				type = "LBL_TXT";
				labelTableModel.setValueAt(type, row, 0);
			}
			// A row without a key has no stored entry, so only the cell changes.
			if (key == null || key.equals("")) {
				return super.stopCellEditing();
			}
			// If the key already exists under the new type, the move is refused and the combo box
			// is reset, so the committed value is the original type. For example, key title
			// changed from LBL_TXT to COL_TXT, with no COL_TXT entry named title, is removed from
			// LBL_TXT and added under COL_TXT.
			if (!globalLanguage.hasCurrKey(language, selectItem, key)) {
				globalLanguage.removeElement(language, originalType, key);
				globalLanguage.addElement(language, type, key, translate);
			} else {
				((JComboBox) getComponent()).setSelectedItem(originalType);
			}
			return super.stopCellEditing();
		}
	}

	/**
	 * Shows the display name that GlobalNLSLanguage.getNametypeFromKeyprefixtype gives for the
	 * stored type code. The base call runs first so that selection colours and focus are applied.
	 */
	class typeRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public typeRenderer() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			String key = (String) value;
			setText(GlobalNLSLanguage.getNametypeFromKeyprefixtype(key));
			return this;
		}
	}

	public void initDisplayGlobalTableModel(String from) {
		// Old rows are removed from the last index down, so the indices of the rows still to be
		// removed stay valid.
		for (int i = labelTableModel.getRowCount() - 1; i >= 0; i--) {
			labelTableModel.removeRow(i);
		}

		String value = NLSTools.coverDisplayLangToLocalStr(from);
		Vector vector = getDisplayTableModel(value);
		// An empty vector (blank language) and null (no map array) both leave the table empty
		// after clearing.
		if (vector == null || vector.size() == 0)
			return;

		for (int i = 0; i < vector.size(); i++) {
			Object[] obj = (Object[]) vector.get(i);
			labelTableModel.addRow(obj);
		}
		labelTable.repaint();
	}

	/**
	 * Builds one row {type, key, value} for each entry of maps 0 to 3, where
	 * GlobalNLSLanguage.getTypeFromIndex gives the type for map i. Rows are grouped by map in
	 * index order, and keys are sorted within each map. A blank language returns an empty vector,
	 * and a language with no map array returns null.
	 */
	public Vector getDisplayTableModel(String language) {
		Vector tableData = new Vector();
		if (language == null || language.equals(""))
			return tableData;
		Map[] maps = (Map[]) globalLanguage.getMapArrayFromLang(language);
		if (maps == null)
			return null;

		for (int i = 0; i < 4; i++) {
			Map m = maps[i];
			Object[] objectArray = m.keySet().toArray();
			Arrays.sort(objectArray);
			String type = GlobalNLSLanguage.getTypeFromIndex(i);
			for (int j = 0; j < objectArray.length; j++) {
				Object key = objectArray[j];
				Object value = m.get(key);
				Object[] o = { type, key, value };
				tableData.add(o);
			}
		}
		return tableData;
	}

	public void setGlobalNLSLanguage(GlobalNLSLanguage global) {
		this.globalLanguage = global;
	}
}
