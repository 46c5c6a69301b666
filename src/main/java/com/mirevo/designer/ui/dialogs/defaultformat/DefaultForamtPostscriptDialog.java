package com.mirevo.designer.ui.dialogs.defaultformat;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

/**
 * Settings dialog for the PostScript output option. It only writes the no-margin flag; itemChanged
 * is raised only when that flag differs from the value loaded at open.
 */
public class DefaultForamtPostscriptDialog extends DefaultForamtDialog implements ActionListener {

	private JDialog dialog = null;

	private JButton okButton;

	private JButton cancelButton;

	JCheckBox marginCheckBox;

	boolean initialValue;

	public DefaultForamtPostscriptDialog(Container owner, boolean modal, Hashtable info) {
		super(owner, info);

		initComponents();
		// The locator is read after initComponents so listeners are wired before a modal show
		// blocks this constructor.
		dialog = locator.getDialog();
		if (modal == true) {
			locator.showDialog();
		}
	}

	/*
	 * Method Description:This method will Use locator to get all component and add Action Listener to them.
	 */
	private void initComponents() {
		okButton = (JButton) locator.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) locator.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		marginCheckBox = (JCheckBox) locator.getElement("marignCkBox");

		setComponet();

	}

	/*
	 * Method Description: This method will Apply setting to  dataMap and close dialog if user click OKButton, close
	 * dialog direct if the user click Cancel Button.
	 */
	public void actionPerformed(ActionEvent e) {
		Object tmpSource = e.getSource();
		if (tmpSource == cancelButton) {
			// Cancel leaves okPressed unset, so the caller can tell the dialog was dismissed
			// without applying.
			dialog.dispose();
		}
		else if (tmpSource == okButton) {
			if (applyValues()) {
				okPressed = true;
				dialog.dispose();
			}
		}
	}

	/*
	 *Method Description:applyValues to dataMap and check if itemChanged
	 */
	private boolean applyValues() {

		//No Margin
		boolean tmpNoMargin = marginCheckBox.isSelected();

		setDataBooleanVal(NOMARGIN, tmpNoMargin);

		// This is an exclusive-or of the new and initial values. Example: initial false and now
		// true sets itemChanged; true and true leaves it untouched.
		if ((!tmpNoMargin && initialValue) || (tmpNoMargin && !initialValue)) {
			itemChanged = true;
		}

		return true;
	}

	public void setComponet() {
		// Remember the loaded value so applyValues can detect a real change rather than any click.
		initialValue = setCheckBox(NOMARGIN, marginCheckBox);
	}
}
