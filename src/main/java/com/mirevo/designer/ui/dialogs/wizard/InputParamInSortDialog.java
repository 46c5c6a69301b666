/*
 * Dialog that binds a resource's parameter to another parameter, chosen or typed in an editable
 * combo box. The OK button is enabled only while the editor text is non-blank; this state is
 * updated on combo actions and on every key release in the editor. On OK, bindParameter looks up
 * the parameter named by the constructor's resourceName under the queriable's resource. It then
 * finds or creates the target parameter in the universe, sets the binding, and closes the dialog
 * with isClickOk true.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;

public class InputParamInSortDialog extends CommonContainer implements ActionListener, KeyListener {

	private JDialog dialog = null;
	private JComboBox nameComboBox = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	/**
	 * Holds the resourceName constructor argument: the name of the parameter being bound, looked
	 * up under the queriable's resource.
	 */
	private String parameterName = null;
	private JetUQueriable queriable = null;
	private boolean clickOk = false;

	public InputParamInSortDialog(Container owner, String resourceName, Vector pNames,JetUQueriable queriable) {
		super(owner);
		this.parameterName = resourceName;
		this.queriable = queriable;
		dialog = d.getDialog();
		nameComboBox = (JComboBox) d.getElement("nameCbBox");
		nameComboBox.setEditable(true);
		for(int i =0;i< pNames.size(); i++){
			nameComboBox.addItem(pNames.get(i));
		}
		nameComboBox.addActionListener(this);
		nameComboBox.getEditor().getEditorComponent().addKeyListener(this);
		
		okButton = (JButton) d.getElement("okBtn");
		okButton.addActionListener(this);
		
		// The initial OK state comes from the selected item, since no key or action event has
		// fired yet.
		okButton.setEnabled(nameComboBox.getSelectedItem() != null && nameComboBox.getSelectedItem().toString().trim().length() != 0);
		cancelButton = (JButton) d.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj.equals(okButton)) {
			bindParameter();
		} else if(obj.equals(nameComboBox)){
			updateOkButtonState();
		} else if (obj.equals(cancelButton)) {
			dialog.dispose();
		}
	}	

	private void bindParameter(){
		String paramName = (String)nameComboBox.getEditor().getItem();
		// A blank name, or one equal to the bound parameter's own name ignoring case, does nothing
		// and leaves the dialog open.
		if(paramName != null && paramName.trim().length() > 0 && !paramName.equalsIgnoreCase(parameterName)){
			JetUDatabase database = queriable.getDatabase();
			JetUUniverse universe = database.getUniverse();
			JetUResourceEntity entity = database.getResourceByName(queriable.getResourceName(),parameterName);
			if(entity instanceof JetUParameter){
				Object resource = universe.getAnyResourceByName(paramName);
				// A name already used by a resource that is not a parameter aborts without binding
				// or closing the dialog.
				if(resource != null && !(resource instanceof JetUParameter)){
					return;
				}
				JetUParameter param = (JetUParameter)resource;
				// If no resource has that name, a new parameter is created and its default value
				// set to ASCENDING. It is then added to the database and announced to the catalog
				// before being bound.
				if(param == null){
					param = new JetUParameter(paramName, parameterName, "", "String", "DESCENDING");
					param.setDefaultValue("ASCENDING");
					DataBuilderImpl builder = new DataBuilderImpl();
					builder.addParameter(database,param);
					CatalogOperation.getHandler().notifyToCatalog(param,"Add");
				}
				((JetUParameter)entity).setBinding(param.getResourceName()); 
			}
			// Also reached when the looked-up entity is not a parameter, so in that case the
			// dialog closes as accepted without any binding.
			clickOk = true;
			dialog.dispose();
		}
	}
	
	private void updateOkButtonState(){
		if(nameComboBox.getEditor().getItem() != null && nameComboBox.getEditor().getItem().toString().trim().length() > 0){
			okButton.setEnabled(true);
		}else{
			okButton.setEnabled(false);
		}	
	}

	public boolean isClickOk(){
		return clickOk;
	}

	@Override
   	public void keyPressed(KeyEvent keyEvent) {
	}
		
	@Override
	public void keyReleased(KeyEvent keyEvent) {
		// Recomputes the OK state after each keystroke, since typing in the editor does not fire
		// the combo's action event.
		okButton.setEnabled(nameComboBox.getEditor().getItem().toString().trim().length() != 0);
	}

	@Override
	public void keyTyped(KeyEvent keyEvent) {

	}
	
}
