/*
 * Asks for a name in a modal dialog and accepts it only when the given database's IsAclNameOK
 * check passes. Each constructor lays out a label, a text field and OK/Cancel buttons at fixed
 * positions and then calls show(), so construction blocks until the dialog is disposed; callers
 * read isOK() and getName() afterwards. The OK button and Enter in the field both go through
 * clickOkBtn, the only place confirmed becomes true. Cancel and Escape dispose without setting it.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Frame;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import jet.universe.JetUDatabase;

public class InputSecurityNameDialog extends JCommonDialog implements CaretListener, ActionListener,KeyEventPostProcessor {
	
	private JLabel messageLabel = null;
	private JTextField nameField = null;
	private String initialName = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JetUDatabase database = null;
	/**
	 * Set only by a passing clickOkBtn check; stays false if the dialog closes any other way.
	 */
	private boolean confirmed = false;

	/**
	 * Dialog-owner variant; it differs from the Frame constructor only in sizes and positions and
	 * in giving both buttons first-letter mnemonics.
	 */
	public InputSecurityNameDialog(JDialog parent, String title, String message, String initName, JetUDatabase database){
		super(parent);
		this.initialName = initName;
		this.database = database;
		this.setTitle(title);
		this.setBounds(300, 300, 325, 130);
		this.setModal(true);
		this.setResizable(false);
		getContentPane().setLayout(null);
		
		// Registers with the global focus manager so Escape closes the dialog whichever child has
		// focus; removeNotify drops the processor on dispose().
		registerKeyEventPostProcessor(this);
		
		messageLabel = new JLabel(message);
		messageLabel.setBounds(15, 15, 200, 17);
		
		nameField = new JTextField(initName);
		nameField.setBounds(15, 32, 290, 23);
		// The caret moves on every edit, so caretUpdate re-checks the OK button's state as the
		// user types.
		nameField.addCaretListener(this);
		nameField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent event) {
				// Enter runs the same check as the OK button, but calls clickOkBtn directly rather
				// than going through the button.
				if(event.getKeyCode() == KeyEvent.VK_ENTER){
					clickOkBtn();
				}
			}
		});
		
		okButton = new JButton("OK");
		okButton.setBounds(133, 67, 80, 23);
		okButton.setMnemonic(okButton.getText().charAt(0));
		okButton.addActionListener(this);
		
		cancelButton = new JButton("Cancel");
		cancelButton.setBounds(225, 67, 80, 23);
		cancelButton.setMnemonic(cancelButton.getText().charAt(0));
		cancelButton.addActionListener(this);
		
		this.getContentPane().add(messageLabel);
		this.getContentPane().add(nameField);
		this.getContentPane().add(okButton);
		this.getContentPane().add(cancelButton);
		
		this.addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent event){
				// Runs on every activation, including when the warning box closes, so focus
				// returns to the OK button rather than the field.
				okButton.requestFocus();
			}
		});
		
		// Modal show blocks here until dispose(), so isOK and getName are meaningful only once the
		// constructor returns.
		this.show();
	}
	
	public InputSecurityNameDialog(Frame parent, String title, String message, String initName, JetUDatabase database){
		super(parent);
		this.initialName = initName;
		this.database = database;
		this.setTitle(title);
		this.setBounds(300, 300, 325, 165);
		this.setModal(true);
		this.setResizable(false);
		getContentPane().setLayout(null);
		
		registerKeyEventPostProcessor(this);
		
		messageLabel = new JLabel(message);
		messageLabel.setBounds(15, 10, 200, 23);
		
		nameField = new JTextField(initName);
		nameField.setBounds(15, 40, 295, 23);
		nameField.addCaretListener(this);
		nameField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent event) {
				if(event.getKeyCode() == KeyEvent.VK_ENTER){
					clickOkBtn();
				}
			}
		});
		
		okButton = new JButton("OK");
		okButton.setBounds(60, 90, 80, 23);
		okButton.addActionListener(this);
		
		cancelButton = new JButton("Cancel");
		cancelButton.setBounds(200, 90, 80, 23);
		cancelButton.addActionListener(this);
		
		this.getContentPane().add(messageLabel);
		this.getContentPane().add(nameField);
		this.getContentPane().add(okButton);
		this.getContentPane().add(cancelButton);
		
		this.addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent event){
				okButton.requestFocus();
			}
		});
		
		this.show();
	}
	
	public void caretUpdate(CaretEvent event) {
		// OK is enabled only when the trimmed text is non-empty; typing three spaces leaves it
		// disabled.
		okButton.setEnabled(nameField.getText().trim().length() > 0);
	}
	
	protected void clickOkBtn(){
		String name = nameField.getText().trim();
		StringBuffer errMsg = new StringBuffer();
		// IsAclNameOK may append a reason to errMsg. On success the dialog closes with confirmed
		// set. With a null database, or a refusal that leaves errMsg empty, nothing is shown and
		// the dialog stays open.
		if(database != null && database.IsAclNameOK(name, errMsg)){
			confirmed = true;
			dispose();
		}else if(errMsg.length() > 0){
			ShowMessageDialog.showMessageDialog(this, errMsg.toString(), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * Any source other than okButton is treated as Cancel.
	 */
	public void actionPerformed(ActionEvent event) {
		if(event.getSource() == okButton){
			clickOkBtn();
		}else{
			dispose();
		}
	}
	
	public boolean isOK(){
		return confirmed;
	}
	
	/**
	 * Overrides Component.getName to return the trimmed field text instead of the component name.
	 */
	public String getName(){
		return nameField.getText().trim();
	}

	public boolean postProcessKeyEvent(KeyEvent evt) {
		// While registered, this sees key events from whichever component has focus; Escape closes
		// without confirming. Returning false lets other post-processors still handle the event.
		if(evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		}
		
		return false;
	}
}
