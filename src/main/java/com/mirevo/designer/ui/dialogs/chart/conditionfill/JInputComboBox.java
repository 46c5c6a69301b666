/*
 * Provides a sortable combo box whose selectable items are render models and whose user-typed text
 * becomes a new input item. Choosing an item of input type 1 makes the box editable. Once
 * editable, reading the editor or the selection turns non-empty typed text into a new type-1
 * model, adds it and selects it.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import com.mirevo.designer.ui.dialogs.webactions.IInputType;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;

import java.awt.event.ItemEvent;

import javax.swing.ComboBoxEditor;

public class JInputComboBox extends JSortComboBox {

	private static final long serialVersionUID = 4746383265714947052L;
	
	public JInputComboBox() {
		super();
	}
	
	public void itemStateChanged(ItemEvent e) {
		if(getSelectedItem() == null) return;
		if(getSelectedItem() instanceof IBasicRenderModel) {
			// skip separator entries
			if(((IBasicRenderModel)getSelectedItem()).getType() == 100) {
				// Moves to the next item, or to the previous one when the separator is last; a
				// separator that is the only item stays selected.
				if((getSelectedIndex() +1) < getItemCount()) {
					setSelectedIndex(getSelectedIndex()+1);
				} else if (getSelectedIndex() > 0) {
					setSelectedIndex(getSelectedIndex()-1);
				}
			}
			
			IBasicRenderModel model = (IBasicRenderModel) getSelectedItem();
			// Input type 1 turns editing on; an IInputType with any other type leaves editability
			// unchanged, while models that are not an IInputType turn it off.
			if(model instanceof IInputType) {
				if (((IInputType)model).getInputType() == 1) {
					setEditable(true);
				} 
			} else {
				setEditable(false);
			}
		}

	}
	
	/**
	 * Reading the editor has a side effect: when editable, non-empty String text that does not
	 * match an existing type-1 item is added as a new model and selected, so repeated calls do not
	 * add duplicates.
	 */
	public ComboBoxEditor getEditor() {
		if(editor != null) {
			String value = editor.getItem().toString();
			if(!value.equals("") && isEditable) {
				if(editor.getItem() instanceof String && !isHaveStringValue(value)) {
					addItem(UsedResourcesLogicFactory.factory()
							.createModelForInputType(editor.getItem().toString(), 1));
					setSelectedIndex(getItemCount()-1);
					this.repaint();
				}
			}
		} 
		return editor;
	}
	
	public Object getSelectedItem() {
		Object object = super.getSelectedItem();
		// A String selection means the user typed text. Empty text yields a fresh model built from
		// the editor text and is not added. Other text goes through getEditor, which may add and
		// select it first.
		if (isEditable && (object instanceof String)) {
			if (object.equals("")) {
				return UsedResourcesLogicFactory.factory().createModelForInputType(
					editor.getItem().toString(), 1);
			}
			return getEditor().getItem();
		} else {
			return object;
		}
	}
	
	/**
	 * Every item must be an IBasicRenderModel or the cast throws; a match needs input type 1 and
	 * an exact, case-sensitive name.
	 */
	public boolean isHaveStringValue(String arg) {
		for(int i=0; i< getItemCount(); i++) {
			IBasicRenderModel model = (IBasicRenderModel)getItemAt(i);
			if(model instanceof IInputType) {
				int inputType = ((IInputType)model).getInputType();
				if(inputType == 1 && model.getName().equals(arg)) return true;
			}
		}
		return false;
	}

}
