package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.dataengine.api.expression.ConditionException;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.reportLogic.objectInfo.ConditionalFormatInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Lists the conditional formats of one object, in the order they are tried, and lets the user
 * reorder or remove them. The callers write the list back with getConditionalFormatList.
 */
public class ConditionFormatDialog extends CommonContainer implements ActionListener, ListSelectionListener {

	private JList conditionList;
	private DefaultListModel conditionListModel = new DefaultListModel();
	private JButton upButton;
	private JButton downButton;
	private JButton removeButton;
	private JButton okButton;
	private JButton cancelButton;
	private boolean confirmed = false;

	public ConditionFormatDialog(Container parent, ConditionalFormatable formatable) {
		super(parent);
		conditionList = (JList) simpleContainer.getElement("conSPane.conList");
		conditionList.setModel(conditionListModel);
		conditionList.setCellRenderer(new ConditionListCellRenderer());
		conditionList.addListSelectionListener(this);
		upButton = (JButton) simpleContainer.getElement("highBtn");
		upButton.addActionListener(this);
		downButton = (JButton) simpleContainer.getElement("lowBtn");
		downButton.addActionListener(this);
		removeButton = (JButton) simpleContainer.getElement("removeBtn");
		removeButton.addActionListener(this);
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		try {
			Vector vector = ObjectLogicFactory.getConditionalFormattingLogic().getConditionalFormatting(formatable);
			for (int i = 0; vector != null && i < vector.size(); i++) {
				conditionListModel.addElement(vector.get(i));
			}
		} catch (ConditionException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
		if (conditionListModel.getSize() > 0) {
			conditionList.setSelectedIndex(0);
		}
		setBtnsStatus();
	}

	public void show() {
		simpleContainer.getDialog().setVisible(true);
	}

	/**
	 * Checks if the dialog is confirmed by user.
	 */
	public boolean isOK() {
		return confirmed;
	}

	/**
	 * The conditional formats in the listed order.
	 */
	public Vector getConditionalFormatList() {
		Vector list = new Vector();
		for (int i = 0; i < conditionListModel.getSize(); i++) {
			list.add(conditionListModel.get(i));
		}
		return list;
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		int index = conditionList.getSelectedIndex();
		if (src == upButton && index > 0) {
			conditionListModel.insertElementAt(conditionListModel.remove(index), index - 1);
			conditionList.setSelectedIndex(index - 1);
		} else if (src == downButton && index >= 0 && index < conditionListModel.getSize() - 1) {
			conditionListModel.insertElementAt(conditionListModel.remove(index), index + 1);
			conditionList.setSelectedIndex(index + 1);
		} else if (src == removeButton && index >= 0) {
			conditionListModel.remove(index);
			// The same index stays selected, or the new last item if the removed one was last.
			if (index == conditionListModel.getSize()) {
				index--;
			}
			if (index >= 0) {
				conditionList.setSelectedIndex(index);
			}
		} else if (src == okButton) {
			confirmed = true;
			simpleContainer.getDialog().dispose();
		} else if (src == cancelButton) {
			simpleContainer.getDialog().dispose();
		}
		setBtnsStatus();
	}

	public void valueChanged(ListSelectionEvent e) {
		setBtnsStatus();
	}

	private void setBtnsStatus() {
		int index = conditionList.getSelectedIndex();
		upButton.setEnabled(index > 0);
		downButton.setEnabled(index >= 0 && index < conditionListModel.getSize() - 1);
		removeButton.setEnabled(index >= 0);
	}

	class ConditionListCellRenderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof ConditionalFormatInfo) {
				try {
					if (((ConditionalFormatInfo) value).getIExpression() != null) {
						this.setText(DExpression.getExpSQLStatement(((ConditionalFormatInfo) value).getIExpression(), false));
					} else {
						this.setText("Null");
					}
				} catch (ConditionException e) {
					this.setText("Null");
				}
			}
			return this;
		}
	}
}
