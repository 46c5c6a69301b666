/*
 * Displays and edits the selected schema node's properties. refreshProperties builds a sheet model
 * from the given objects and attaches a fresh CatPropertyChangeListener whose refresh callback
 * reaches refresh here. That callback forwards the change to the single registered schema
 * listener. Property actions from the sheet and from SchemaPropertiesAction go through one shared
 * EditorPropertyManager.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.convert.editor.DoActionControl;
import com.mirevo.designer.convert.editor.DoPropertyAction;
import com.mirevo.designer.convert.editor.EditorPropertyManager;
import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.ui.catalogresource.CatPropertyChangeListener;
import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.propertysheet.RefreshListener;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The properties table users use to display / edit properties of a selected
 * node in the tree
 *
 */
public class SchemaProperties extends PropertySheet
							  implements RefreshListener, DoActionControl {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared with the SchemaPropertiesAction built in the constructor, so the sheet and its action
	 * handler apply changes the same way.
	 */
	EditorPropertyManager propertyManager;
	/**
	 * Holds a single listener; adding one replaces the previous one.
	 */
	private ISchemaPropertyChangeListener schemaListener;
	/**
	 * the object changed event listener
	 */
	private CatPropertyChangeListener changeListener;	

	public SchemaProperties(PropertySheetModel model) {
		super(null, model);
		propertyManager = new EditorPropertyManager();
		setPropertySheetActionListener(new SchemaPropertiesAction(propertyManager));
	}
	

	public void refreshProperties(
		Container parent,
		Hashtable pathObjects) {
		// Copies the hashtable's values into a Vector, the input the model factory takes; the path
		// keys are dropped.
		Vector objects = new Vector();
		for (Enumeration e = pathObjects.elements(); e.hasMoreElements();) {
			objects.add(e.nextElement());
		}
		PropertyModelFactory modelFactory =
			new PropertyModelFactory(null, 0, objects);
		model = modelFactory.Build();
		setVisible(true);
		// A null model hides the sheet and keeps the previous listener.
		if (model != null) {
			// A new listener is created for each model, so the validity checkFormatPattern reports
			// belongs to the model currently shown.
			changeListener =
				new CatPropertyChangeListener(this);
			changeListener.setRefresh(this);
			model.addPropertySheetChangeListener(changeListener);
			setFormulable(false);
			setContainer(parent);
			setModel(model);
			prepareRenderEditor();
			setReadOnly(false);
		}
		else {
			setVisible(false);
		}
	}


	/* Do the property action
	 * @see com.mirevo.designer.convert.editor.DoActionControl#doAction(com.mirevo.designer.convert.editor.DoPropertyAction)
	 */
	public void doAction(DoPropertyAction propertyAction) {
		propertyManager.doAction(propertyAction);
	}

	/* 
	 * @see com.mirevo.designer.convert.editor.DoActionControl#getModifyCount()
	 */
	public int getModifyCount() {
		return 0;
	}

	/*
	 * @see com.mirevo.designer.convert.editor.DoActionControl#doAction(com.mirevo.designer.convert.editor.DoPropertyAction, java.lang.Object)
	 */
	public void doAction(
		DoPropertyAction propertyAction,
		Object selectedObject) {
		propertyManager.doAction(propertyAction, selectedObject);
	}

	
	/* 
	 * Property was changed event
	 * @see com.mirevo.designer.ui.propertysheet.RefreshListener#refresh(java.lang.String, java.lang.String, java.util.Vector, boolean)
	 */
	public void refresh(String arg0, String arg1, Vector arg2, boolean containFormula) {
		// Passes the first changed object, the property name and the value, in that order; the
		// Vector must not be empty.
		if(schemaListener!=null)schemaListener.schemaPropertyChangeEvent(
				arg2.get(0), arg0, arg1);
	}
	
	/**
	 * adds a schema change listener
	 * @param listener
	 */
	public void addSchemaPropertyChangeListener(ISchemaPropertyChangeListener listener) {
		schemaListener = listener;
	}
	
	/**removes the schema change listener*/
	public void removeSchemaPropertyChangeListener() {
		schemaListener = null;

	}
	
	/**
	 * Returns whether the last edited property value is valid.
	 */
	public boolean checkFormatPattern() {
		// Returns true until a refresh has attached a listener.
		if ( changeListener != null ) return changeListener.getValid();
		
		return true;
	}
}
