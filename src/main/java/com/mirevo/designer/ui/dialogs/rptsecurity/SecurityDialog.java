/*
 * Asks for an ID in a dialog built by the inherited container. The constructor looks up the field
 * and the OK and Cancel buttons and wires them to this listener before showing the dialog.
 * Afterwards, callers read getIsOk for the outcome and getSID for the text that was entered.
 */
package com.mirevo.designer.ui.dialogs.rptsecurity;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class SecurityDialog extends CommonContainer implements ActionListener {
	private JDialog dialog = null;

	private JTextField inputField;

	private JButton okButton, cancelButton;

	private boolean confirmed;

	private String selectedId;

	public SecurityDialog(Container parent) {
		super(parent);
		dialog = simpleContainer.getDialog();
		initComponents();
		simpleContainer.showDialog();
	}

	private void initComponents() {
		inputField = (JTextField) simpleContainer.getElement("field");
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("canBtn");
		cancelButton.addActionListener(this);

	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source == okButton) {
			// The text is trimmed before the check, so leading and trailing spaces never reach
			// checkID or getSID.
			selectedId = inputField.getText().trim();
			confirmed = checkID(selectedId);
			// A rejected ID keeps the dialog open and puts focus back in the field for another
			// try.
			if (confirmed) {
				dialog.dispose();
			} else {
				inputField.requestFocus();
			}
		} else if (source == cancelButton) {
			// Cancel leaves selectedId as the last OK set it, so callers should test getIsOk
			// first.
			confirmed = false;
			dialog.dispose();
		}
	}

	public String getSID() {
		return selectedId;
	}

	public boolean checkID(String id) {
		return true;
	}

	public boolean getIsOk() {
		return confirmed;
	}
}
