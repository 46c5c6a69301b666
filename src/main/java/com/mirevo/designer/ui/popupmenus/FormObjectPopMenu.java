/*
 * Builds the context menu for a form, showing unmark or mark depending on whether the form is
 * already marked, then delete, remove-all-controls, component and form items.
 */
package com.mirevo.designer.ui.popupmenus;

import com.mirevo.designer.jec.ecomponents.EForm;

import java.util.Vector;

/**
 * Context menu of form object
 */
public class FormObjectPopMenu extends AbstractPopMenu{

	void initialMenu(){
		if(this.isMarkedForm()){
			doBuildMenuItem("PM_UnMarkForm", false, "UnMarkForm_Event");
		}else{
			doBuildMenuItem("PM_MarkForm", false, "MarkForm_Event");
		}

		viewMediator.getAllForms();
		// delete form
		doBuildMenuItem("PM_DeleteForm", false, "DeleteForm_Event");

		doBuildMenuItem("PM_RemoveAllControl", false, "RemoveAllControl_Event");
		popMenu.addSeparator();

		this.addComponentItems();
		this.addFormItems();
	}

	/**
	 * If this form is marked form
	 */
	private boolean isMarkedForm(){
		Vector es = viewMediator.getAllForms();
		for(int i=es.size()-1;i>=0;i--){
			// A form counts as marked when its model is the same object as jetObject (identity,
			// not equals) and its state is 1.
			if(((EForm)es.get(i)).getModelPeer().getModel() == jetObject
					&& ((EForm)es.get(i)).getState() == 1){
				return true;
			}
		}

		return false;
	}
}
