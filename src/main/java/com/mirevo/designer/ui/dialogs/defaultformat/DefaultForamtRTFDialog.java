package com.mirevo.designer.ui.dialogs.defaultformat;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

/**
 * Settings dialog for the RTF output option, covering the no-margin and best-editing flags. Each
 * flag is compared against its value at open.
 */
public class DefaultForamtRTFDialog extends DefaultForamtDialog implements ActionListener {

	private JDialog dialog = null;

	private JButton okButton;

	private JButton cancelButton;

	JCheckBox marginCheckBox;

	JCheckBox bestEditingCheckBox;

	boolean initialMargin;

	boolean initialBestEditing;

	/**
	 * Constructor for the class.
	 */
	public DefaultForamtRTFDialog(Container owner, boolean modal, Hashtable info) {
		super(owner, info);
		initComponents();
		// The dialog is fetched only after the listeners are attached, because a modal show does
		// not return until the dialog closes.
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
		bestEditingCheckBox = (JCheckBox) locator.getElement("bestEditingCkBox");

		setComponet();

	}

	/*
	 * Method Description: This method will Apply setting to  dataMap and close dialog if user click OKButton, close
	 * dialog direct if the user click Cancel Button.
	 */
	public void actionPerformed(ActionEvent e) {
		Object tmpSource = e.getSource();
		if (tmpSource == cancelButton) {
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
		boolean tmpChanged = false;
		boolean tmpNoMargin = marginCheckBox.isSelected();
		// Both values are written to the data map even when unchanged; only itemChanged tells the
		// caller whether anything differs.
		setDataBooleanVal(NOMARGIN, tmpNoMargin);

		if ((!tmpNoMargin && initialMargin) || (tmpNoMargin && !initialMargin)) {
			tmpChanged = true;
		}
		//	Best Editing
		boolean tmpChange = false;
		boolean tmpBestEditing = bestEditingCheckBox.isSelected();
		setDataBooleanVal(BESTEDITING, tmpBestEditing);

		if ((!tmpBestEditing && initialBestEditing) || (tmpBestEditing && !initialBestEditing)) {
			tmpChange = true;
		}
		// Unlike the PostScript dialog, this assigns itemChanged outright, so toggling both flags
		// back to their start values leaves it false.
		itemChanged = (tmpChanged || tmpChange);
		return true;
	}

	public void setComponet() {
		// Both initial values must be captured before the user can interact, or the change test in
		// applyValues compares against edited state.
		initialMargin = setCheckBox(NOMARGIN, marginCheckBox);

		initialBestEditing = setCheckBox(BESTEDITING, bestEditingCheckBox);
	}
}
