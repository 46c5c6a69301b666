/*
 * Handles the format-pattern button of the schema property table. formatPattern opens a pattern
 * dialog for the current DataType, writes the result into the cell and the edited property, and
 * records the change as an action. That action runs back through this class's doAction into the
 * EditorPropertyManager shared with SchemaProperties.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.convert.editor.ActionBuilderImpl;
import com.mirevo.designer.convert.editor.DoActionControl;
import com.mirevo.designer.convert.editor.DoPropertyAction;
import com.mirevo.designer.convert.editor.EditorPropertyManager;
import com.mirevo.designer.ui.propertysheet.PropertySheetActionListener;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

/**
 * Handles action event of the schema property table
 * 
 */
public class SchemaPropertiesAction extends PropertySheetActionListener
					implements DoActionControl {
	/**
	 * Manages the properties changes that occur in the table.
	 */
	private EditorPropertyManager propertyManager;

	/**
	 * Constructor for SchemaPropertiesAction.
	 * 
	 * @param propertyManager
	 */
	public SchemaPropertiesAction(EditorPropertyManager propertyManager) {
		super();
		this.propertyManager = propertyManager;
	}

	public void formatPattern() {
		// The operation object is expected to be the sheet model, from which the "General"
		// DataType value is read to configure the dialog.
		PropertySheetModel model = ((PropertySheetModel) opObj);

		ObjProperty temp = model.getObjProperty("General", "DataType");
		String dataType = temp.getValue();

		XMLFormatPatternDialog wizard =
			new XMLFormatPatternDialog(parent, dataType, comp.getText());
		// Nothing changes unless the dialog was confirmed.
		if (wizard.isOk()) {
			ObjProperty objProperty =
				(ObjProperty) cellEditor.getCellEditorValue();
			// No pattern editor means no pattern was chosen, so both the stored value and the
			// shown text are cleared.
			if (wizard.getDatePatternEditor() == null) {
				objProperty.setValue("");
				comp.setText("");
			} else {
				// The property stores the pattern string, while the cell shows the editor's
				// display text, so the two can differ.
				objProperty.setValue(wizard.getDatePatternEditor().toPattern());
				comp.setText(wizard.getDatePatternEditor().toString());
			}
			// Built with this as the action control, so the action reaches the shared property
			// manager through doAction below; it applies to every object selected in the sheet.
			ActionBuilderImpl dp =
				new ActionBuilderImpl(
		this,
		opObj.getSelectedObjects().elements(),
		objProperty.getName(),
		objProperty.getValue(),
		objProperty.getDesc().isFormulaed(),
		20);
			dp.doAction();
		}
	}
	/* 
	 * @see com.mirevo.designer.convert.editor.DoActionControl#doAction(com.mirevo.designer.convert.editor.DoPropertyAction)
	 */
	public void doAction(
		com.mirevo.designer.convert.editor.DoPropertyAction doa) {
		propertyManager.doAction(doa);
	}
	/** 
	 * @see com.mirevo.designer.convert.editor.DoActionControl#getModifyCount()
	 */
	public int getModifyCount() { return 0; }

	/**
	 * Notes that the property has changed and updates the model to reflect
	 * this change.
	 * 
	 * @param propertyAction
	 * @param selectedObject
	 */
	public void doAction(
		com.mirevo.designer.convert.editor.DoPropertyAction propertyAction,
		Object selectedObject) {
		propertyManager.doAction(propertyAction, selectedObject);
	}
}
