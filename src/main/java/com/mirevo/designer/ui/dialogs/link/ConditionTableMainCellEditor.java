package com.mirevo.designer.ui.dialogs.link;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Edits the main cell of a link condition row: the combo box lists the elements of the relation
 * tree. Choosing one gives the row a new sub cell with the sub columns that the condition table
 * offers for it.
 */
public class ConditionTableMainCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * Table column of the sub cell; a table with no such column gets no sub cell update.
	 */
	private static final int SUB_COLUMN = 2;

	private JComboBox comboBox;
	private JTree relationTree;
	private IConditionTable conditionTable;
	private JTable table;
	private int row;
	private ConditionTableCellMainInfo editedInfo;
	private boolean filling;

	public ConditionTableMainCellEditor(JComboBox comboBox, JTree relationTree) {
		super(comboBox);
		this.comboBox = comboBox;
		this.relationTree = relationTree;
	}

	public void setIConditionTable(IConditionTable conditionTable) {
		this.conditionTable = conditionTable;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		editedInfo = value instanceof ConditionTableCellMainInfo ? (ConditionTableCellMainInfo) value : null;
		// Filling the combo fires its actions, which the base editor turns into stopCellEditing.
		// The flag makes those calls refuse, so a half-filled list is never committed.
		filling = true;
		comboBox.removeAllItems();
		Vector valid = editedInfo != null ? editedInfo.getLinkCBValidResource() : null;
		if (relationTree != null) {
			Enumeration nodes = ((DefaultMutableTreeNode) relationTree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
				// Only leaves below the root are offered.
				if (!node.isLeaf() || node.isRoot())
					continue;
				ConditionTableCellMainInfo info = LinkConditionTools.createMainInfo(node, editedInfo != null && editedInfo.isCrosstab(), valid);
				if (info != null) {
					comboBox.addItem(info);
					// Preselects by case-insensitive real value; a later match overrides an
					// earlier one.
					if (editedInfo != null && info.getRealValue().equalsIgnoreCase(editedInfo.getRealValue()))
						comboBox.setSelectedItem(info);
				}
			}
		}
		filling = false;
		return comboBox;
	}

	@Override
	public boolean stopCellEditing() {
		if (filling)
			return false;
		// Read before stopping, as the editor value is taken from the combo.
		Object item = comboBox.getSelectedItem();
		boolean stopped = super.stopCellEditing();
		// Only a change of main value resets the row's sub cell to a fresh, unchosen one with the
		// new sub columns; choosing the same value again keeps the sub choice.
		if (stopped && item instanceof ConditionTableCellMainInfo && conditionTable != null && table != null
				&& (editedInfo == null || !((ConditionTableCellMainInfo) item).getRealValue().equalsIgnoreCase(editedInfo.getRealValue()))
				&& table.getColumnCount() > SUB_COLUMN) {
			ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
			subInfo.setSubColumns(conditionTable.updateSubColumns((ConditionTableCellMainInfo) item));
			table.setValueAt(subInfo, row, SUB_COLUMN);
		}
		return stopped;
	}
}
