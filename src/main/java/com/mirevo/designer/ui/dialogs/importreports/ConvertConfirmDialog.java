package com.mirevo.designer.ui.dialogs.importreports;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextArea;

/**
 * Asks whether one data set of an imported report is converted to a data set of this report set.
 * The dialog is modal and shows from the constructor; getResult is YES, NO, CANCEL or YES_TO_ALL.
 */
public class ConvertConfirmDialog extends CommonContainer implements ActionListener {
	public static final int YES = 0;
	public static final int NO = 1;
	public static final int CANCEL = 2;
	public static final int YES_TO_ALL = 3;

	private JButton yesBtn;
	private JButton noBtn;
	private JButton cancelBtn;
	private JButton yesToAllBtn;
	/**
	 * Starts as CANCEL so that closing the window without pressing a button, which fires no
	 * action, reads as Cancel.
	 */
	private int result = CANCEL;

	public ConvertConfirmDialog(Container parent, String message) {
		super(parent);
		JTextArea messageArea = (JTextArea) d.getElement("messageArea");
		messageArea.setText(message);
		messageArea.setEditable(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setOpaque(false);
		yesBtn = (JButton) d.getElement("yesBtn");
		yesBtn.addActionListener(this);
		noBtn = (JButton) d.getElement("noBtn");
		noBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		yesToAllBtn = (JButton) d.getElement("yesToAllBtn");
		yesToAllBtn.addActionListener(this);
		// Blocks here while the modal dialog is open, so all buttons must be wired before this
		// call.
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any source not matched below, cancelBtn included, gives CANCEL.
		Object source = e.getSource();
		if (source == yesBtn)
			result = YES;
		else if (source == noBtn)
			result = NO;
		else if (source == yesToAllBtn)
			result = YES_TO_ALL;
		else
			result = CANCEL;
		d.getDialog().dispose();
	}

	public int getResult() {
		return result;
	}
}
