/*
 * Edits one integer resolution setting through a dialog whose title, and optionally its help
 * topic, are supplied by the caller. init loads the stored resolution into the text field and
 * remembers that text, then wires the OK and Cancel buttons. The dialog reference is taken only
 * after init. On OK, validate stores the typed number, or a default when the field is blank, and
 * marks itemChanged when the text differs from what was loaded. A failed integer check keeps the
 * dialog open.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import guitools.swing.component.help.JHelpButton;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class DefaultForamtDHTMLDialog extends DefaultForamtDialog implements ActionListener {
	private JDialog dialog = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JTextField resolutionField;
	private String checkInt=null;
	private String helpId = null;

	public DefaultForamtDHTMLDialog(Container parent,boolean show,Hashtable paramHash,String title){
		// Passing a null help id means init leaves the help button unconfigured.
		this(parent,show,paramHash,title,null);
	}

	public DefaultForamtDHTMLDialog(Container parent,boolean show,Hashtable paramHash,String title,String helpId){
		super(parent,paramHash);
		parentContainer = parent;
		this.helpId = helpId;
		init();
		dialog = UiComponentLocator.getDialog();
		dialog.setTitle(title);
		if(show) {
			UiComponentLocator.showDialog();
		}
	}
	
	private void init() {
		resolutionField = (JTextField) UiComponentLocator.getElement("toApplyPanel.resolutionFild");

		// The field is filled before the buttons are wired, so checkInt holds the loaded text
		// before any click can reach validate.
		setComponet();

		okButton = (JButton) UiComponentLocator.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) UiComponentLocator.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		
		// The help button is fetched only when a topic is given, so without one it is never looked
		// up.
		if(this.helpId != null) {
			JHelpButton helpButton = (JHelpButton) UiComponentLocator.getElement("helpBtn");
			helpButton.setHelp(this.helpId);
		}
	}

	private boolean validate(){
		String resolution = resolutionField.getText().trim();
		if(resolution.length() == 0){
			// an empty field falls back to the default resolution
			int defaultRes = Integer.parseInt(DefaultForamtToolkit.getDefaultForamtValue(1, DefaultForamtToolkit.RESOLUTION));
			setDataIntVal(DefaultForamtToolkit.RESOLUTION, defaultRes);
		}else{
			// On a failed check, validate returns false, so actionPerformed leaves okPressed unset
			// and the dialog stays open for correction.
			if(!DefaultForamtToolkit.checkInt(resolution, parentContainer,new Object[]{DefaultForamtToolkit.RESOLUTION})){
				return false;
			}
			setDataIntVal(DefaultForamtToolkit.RESOLUTION, Integer.parseInt(resolution));
		}
		// The comparison uses the trimmed text, so clearing a loaded "96" counts as a change even
		// though a default is stored. If checkInt is null, no change is ever recorded.
		if(checkInt!=null && !checkInt.equals(resolution)){
			itemChanged=true;
		}
		return true;
	}

	public void actionPerformed(ActionEvent evt) {
		Object obj = evt.getSource();
		if(obj == okButton){
			if(validate() == true){
				okPressed = true;
				dialog.dispose();
			}
		}
		else if(obj == cancelButton){
			dialog.dispose();
		}
	}

	public void setComponet(){
		checkInt = setTextField(DefaultForamtToolkit.RESOLUTION , resolutionField);
	}
}
