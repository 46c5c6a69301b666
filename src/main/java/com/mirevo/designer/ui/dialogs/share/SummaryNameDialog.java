/*
 * Asks for a new name and returns it through getNewName, where null means the user cancelled or
 * closed the window. OK stays disabled until the field has text, and both Enter in the field and
 * OK run clickOK. clickOK rejects blank input and, when duplicate checking is on, a name equal to
 * the original one, before it closes the dialog.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class SummaryNameDialog extends CommonContainer implements ActionListener, WindowListener {

	private JDialog dialog = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JTextField nameField = null;
	private String newName = null;

	private boolean checkDuplicate = false;
	private String originalName = null;

	public SummaryNameDialog(Container parent) {
		this(parent, false, null);
	}

	/**
	 * originalName is consulted only when isCheckDuplicate is true, and the dialog is shown at the
	 * end of construction.
	 */
	public SummaryNameDialog(Container parent, boolean isCheckDuplicate, String name) {
		super(parent);
		checkDuplicate = isCheckDuplicate;
		originalName = name;
		initControls();
		simpleContainer.showDialog();
	}

	/**
	 * Initialization
	 */
	private void initControls() {
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		okButton.setEnabled(false);

		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		cancelButton.setEnabled(true);

		nameField = (JTextField) simpleContainer.getElement("nameField");
		nameField.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				// OK is enabled for any non-empty text, including spaces only; clickOK rejects
				// those after trimming.
				okButton.setEnabled(!isNameEmpty(nameField.getText()));
			}

			public void keyTyped(KeyEvent e) {
			}
		});
		// Pressing Enter in the field fires this listener and runs clickOK even while OK is
		// disabled.
		nameField.addActionListener(this);

		dialog = simpleContainer.getDialog();
		dialog.addWindowListener(this);
	}

	private boolean isNameEmpty(String name) {
		return (name.length() == 0);
	}

	public void actionPerformed(ActionEvent e) {
		Object comp = e.getSource();
		if (comp.equals(cancelButton)) {
			newName = null;
			dialog.dispose();
		} else if (comp.equals(okButton)) {
			clickOK();
		} else if (comp.equals(nameField)) {
			clickOK();
		}
	}

	/**
	 * Checks use the trimmed text, but newName keeps the text as typed. With original name "A",
	 * input " A " is rejected, while " B " is accepted and kept with its spaces.
	 */
	public void clickOK() {
		newName = nameField.getText();
		if (newName.trim().length() == 0) {
			ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("MANAGE_FOLDER_ADD1"));
			return;
		}

		if (checkDuplicate && newName.trim().equals(originalName)) {
			ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_CHECK_DYNAMICSUMMARYNAME"));
			return;
		}

		dialog.dispose();
	}

	public String getNewName() {
		return newName;
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Closing through the window frame is treated like Cancel, so getNewName returns null.
	 */
	public void windowClosing(WindowEvent e) {
		newName = null;
		dialog.dispose();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
