package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuildTUOnlyQueryTree;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetComboBoxItem;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.reportset.JetRptDataSet;

/**
 * Builds a rank: the value it ranks (a field, formula or parameter of a data set, or a text), the
 * ranges with the image and name shown for each, and the default image and name. The data sets are
 * listed by name; Add puts the range typed in From, To, Image and Name into the table. The dialog
 * is modal and shows from the constructor.
 */
public class RankExpertDialog extends CommonContainer implements ActionListener, ItemListener {
	/** The range table's columns, in the order getTableValue returns them. */
	private static final String[] COLUMNS = {"From", "To", "Image", "Name"};

	private JComboBox dataSetCombo;
	private JRadioButton fieldRBtn;
	private JRadioButton textRBtn;
	private JTextField textField;
	private JScrollPane treeSPane;
	private JTree dataTree;
	private JTable rangeTable;
	private DefaultTableModel rangeModel;
	private JButton addBtn;
	private JButton removeBtn;
	private JTextField fromField;
	private JTextField toField;
	private JTextField rangeImageField;
	private JTextField rangeNameField;
	private JTextField imagePathField;
	private JTextField nameField;
	private JButton okBtn;
	private JButton cancelBtn;
	private boolean isOK = false;

	/**
	 * @param dataSetName the id of the data set chosen at first
	 */
	public RankExpertDialog(Container parent, String dataSetName) {
		super(parent);
		dataSetCombo = (JComboBox) d.getElement("dataSetCombo");
		// Ids may be null, which leaves the combo empty. dataSetName is matched against the id,
		// not the display name.
		String[] ids = DataInfo.getCurDataSets().getDataSetIds();
		for (int i = 0; ids != null && i < ids.length; i++) {
			String name = DataInfo.getCurDataSets().getDataSet(ids[i]).getDisplayName();
			// Falls back to the id when the display name is null or empty.
			DataSetComboBoxItem item = new DataSetComboBoxItem(name == null || name.length() == 0 ? ids[i] : name, ids[i]);
			dataSetCombo.addItem(item);
			if (ids[i].equals(dataSetName))
				dataSetCombo.setSelectedItem(item);
		}
		// Added after the combo is filled, so filling and the first selection do not rebuild the
		// tree; it is built once below.
		dataSetCombo.addItemListener(this);

		fieldRBtn = (JRadioButton) d.getElement("fieldRBtn");
		textRBtn = (JRadioButton) d.getElement("textRBtn");
		ButtonGroup group = new ButtonGroup();
		group.add(fieldRBtn);
		group.add(textRBtn);
		fieldRBtn.setSelected(true);
		fieldRBtn.addActionListener(this);
		textRBtn.addActionListener(this);
		textField = (JTextField) d.getElement("textField");
		textField.setEnabled(false);
		treeSPane = (JScrollPane) d.getElement("treeSPane");
		// Needs treeSPane and the filled combo, so this must follow both.
		buildDataTree();

		rangeModel = new DefaultTableModel(COLUMNS, 0);
		rangeTable = new JTable(rangeModel);
		((JScrollPane) d.getElement("rangeSPane")).setViewportView(rangeTable);
		addBtn = (JButton) d.getElement("addBtn");
		addBtn.addActionListener(this);
		removeBtn = (JButton) d.getElement("removeBtn");
		removeBtn.addActionListener(this);
		fromField = labelled("fromLabel", "fromField");
		toField = labelled("toLabel", "toField");
		rangeImageField = labelled("rangeImageLabel", "rangeImageField");
		rangeNameField = labelled("rangeNameLabel", "rangeNameField");
		imagePathField = labelled("defaultImageLabel", "imagePathField");
		nameField = labelled("defaultNameLabel", "nameField");
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	private void buildDataTree() {
		JetRptDataSet dataSet = DataInfo.getCurDataSets().getDataSet(getRptDataSetName());
		// With no data set there is no tree, so getSelectedNodes stays empty and OK is refused
		// unless a text is ranked.
		if (dataSet == null) {
			dataTree = null;
			treeSPane.setViewportView(null);
			return;
		}
		BuildTUOnlyQueryTree builder = new BuildTUOnlyQueryTree();
		builder.build(new EDataSetModel(dataSet), DataInfo.getCurIReport());
		dataTree = (JTree) builder.getEComponent();
		// The builder keeps the query's node apart from its tree; the tree shows that node.
		if (builder.getETreeNode() != null)
			((DefaultTreeModel) dataTree.getModel()).setRoot(builder.getETreeNode());
		// Single selection means getSelectedNodes returns at most one node.
		dataTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		treeSPane.setViewportView(dataTree);
	}

	/**
	 * The id of the data set chosen.
	 */
	public String getRptDataSetName() {
		DataSetComboBoxItem item = (DataSetComboBoxItem) dataSetCombo.getSelectedItem();
		return item == null ? null : item.getInstanceName();
	}

	public boolean isInsertTextField() {
		return textRBtn.isSelected();
	}

	/**
	 * The ranked value: the text when a text is ranked, else the selected node of the data tree.
	 */
	public Vector getSelectedNodes() {
		Vector nodes = new Vector();
		if (isInsertTextField()) {
			nodes.add(textField.getText());
		} else if (dataTree != null && dataTree.getSelectionPaths() != null) {
			TreePath[] paths = dataTree.getSelectionPaths();
			for (int i = 0; i < paths.length; i++)
				nodes.add((ETreeNode) paths[i].getLastPathComponent());
		}
		return nodes;
	}

	/**
	 * The range table by column: from values, to values, image paths and names.
	 */
	public Vector[] getTableValue() {
		// Two ranges give four vectors of two strings each; null cells become "".
		Vector[] columns = new Vector[COLUMNS.length];
		for (int c = 0; c < COLUMNS.length; c++) {
			columns[c] = new Vector();
			for (int r = 0; r < rangeModel.getRowCount(); r++) {
				Object value = rangeModel.getValueAt(r, c);
				columns[c].add(value == null ? "" : value.toString());
			}
		}
		return columns;
	}

	public String imagePathField() {
		return imagePathField.getText();
	}

	public String nameField() {
		return nameField.getText();
	}

	/**
	 * Commits the range cell being edited.
	 */
	public void stopEdit() {
		// Commits the typed value so that getTableValue and row removal see it.
		if (rangeTable.getCellEditor() != null)
			rangeTable.getCellEditor().stopCellEditing();
	}

	public boolean isOK() {
		return isOK;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A combo change fires DESELECTED then SELECTED; the tree is rebuilt only once.
		if (e.getStateChange() == ItemEvent.SELECTED)
			buildDataTree();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == fieldRBtn || source == textRBtn) {
			// The text field and the tree are enabled opposite to each other, following the radio
			// buttons.
			textField.setEnabled(textRBtn.isSelected());
			if (dataTree != null)
				dataTree.setEnabled(fieldRBtn.isSelected());
		} else if (source == addBtn) {
			stopEdit();
			// From and To must parse as numbers but are stored as the trimmed text. Image is
			// trimmed and Name is kept as typed.
			if (!isNumber(fromField) || !isNumber(toField))
				return;
			rangeModel.addRow(new Object[] {fromField.getText().trim(), toField.getText().trim(),
					rangeImageField.getText().trim(), rangeNameField.getText()});
		} else if (source == removeBtn) {
			stopEdit();
			int row = rangeTable.getSelectedRow();
			if (row >= 0)
				rangeModel.removeRow(row);
		} else if (source == okBtn) {
			// When a text is ranked, getSelectedNodes already holds that text, so a blank text is
			// checked separately.
			if (getSelectedNodes().isEmpty() || (isInsertTextField() && textField.getText().trim().length() == 0)) {
				ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("WZD_ERR_DATA"));
				return;
			}
			// Commits a pending cell edit before closing so the caller reads it.
			stopEdit();
			isOK = true;
			d.getDialog().dispose();
		} else if (source == cancelBtn) {
			d.getDialog().dispose();
		}
	}

	/**
	 * The text field of that id, named by the label of that id.
	 */
	private JTextField labelled(String label, String field) {
		// setLabelFor ties the label's mnemonic and accessible name to the field.
		JTextField textField = (JTextField) d.getElement(field);
		((JLabel) d.getElement(label)).setLabelFor(textField);
		return textField;
	}

	/**
	 * Whether the field holds a number; if not, says so and puts the focus there.
	 */
	private boolean isNumber(JTextField field) {
		try {
			// Accepts whatever Double.parseDouble does, such as "1e3" or "-0.5".
			Double.parseDouble(field.getText().trim());
			return true;
		} catch (NumberFormatException e) {
			ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("INVALID_NUMBER"));
			field.requestFocus();
			return false;
		}
	}
}
