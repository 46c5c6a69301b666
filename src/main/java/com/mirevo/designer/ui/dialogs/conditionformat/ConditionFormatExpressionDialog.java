package com.mirevo.designer.ui.dialogs.conditionformat;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Shows the expression panel of a condition format for editing; OK keeps the edited expression.
 */
public class ConditionFormatExpressionDialog extends CommonContainer implements ActionListener {
	private JPanel conditionPane;
	private JButton okBtn;
	private JButton cancelBtn;
	private boolean isOK = false;

	public ConditionFormatExpressionDialog(Container parent) {
		super(parent);
		conditionPane = (JPanel) d.getElement("conditionPane");
		conditionPane.setLayout(new BorderLayout());
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
	}

	/**
	 * Puts the panel that edits the expression into the dialog.
	 */
	public void setConditionPanel(JPanel panel) {
		// Removing first keeps the reused panel as the only child. Revalidate lays it out again.
		conditionPane.removeAll();
		conditionPane.add(panel, BorderLayout.CENTER);
		conditionPane.revalidate();
	}

	public void show() {
		// Reset, so closing the window without a button counts as cancel.
		isOK = false;
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any button other than OK counts as cancel.
		isOK = e.getSource() == okBtn;
		d.getDialog().dispose();
	}

	public boolean isOK() {
		return isOK;
	}
}
