/*
 * Asks the user for an initial deploy path, prefilled with "/jrserver". OK or Enter accepts the
 * text only if it is not blank and starts with "/". The trimmed text is then stored in
 * retInitpath, isOK is set and the dialog closes. Cancel closes it and leaves isOK false, so
 * callers read both public fields to learn the result.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class DplyAskInitPathDialog extends CommonContainer implements ActionListener, KeyListener {
	private Container ownerContainer;
	private JDialog dialog;
	private JTextField pathField;
	private JButton okButton, cancelButton;

	public boolean isOK = false;
	public String retInitpath = null;

	public DplyAskInitPathDialog(Container parent) {
		super(parent);

		ownerContainer = parent;

		initComponents();
		dialog = d.getDialog();
		d.showDialog();
	}

	private void initComponents() {
		okButton = (JButton) d.getElement("okBtn");
		cancelButton = (JButton) d.getElement("cancelBtn");

		pathField = (JTextField) d.getElement("dplypathField");
		pathField.setText("/jrserver");

		pathField.addKeyListener(this);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	private void confirmPath() {
		String path = pathField.getText();

		if (path == null || path.trim().length() == 0) {
			ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.
					getMessage("TargetPage.Error10"));
		} else {
			// The "/" check runs on the untrimmed text, so " /x" is rejected while "/x " is
			// accepted and stored as "/x".
			if (!path.startsWith("/")) {
				ShowMessageDialog.showMessageDialog(ownerContainer, JDesgResource.
						getMessage("TargetPage.Error11"));
			} else {
				retInitpath = path.trim();
				isOK = true;
				dialog.dispose();
			}
		}
	}

	// event handler
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == okButton) {
			confirmPath();
		} else if (source == cancelButton) {
			dialog.dispose();
		}
	}

	public void keyTyped(KeyEvent e) {}

	public void keyPressed(KeyEvent e) {
		// keyPressed fires before the key changes the field, so the OK state set here reflects the
		// text as it was before this key.
		String path = pathField.getText();

		okButton.setEnabled(!(path == null || path.trim().length() == 0));
		if (okButton.isEnabled()) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				confirmPath();
			}
		}
	}

	public void keyReleased(KeyEvent e) {}
}
