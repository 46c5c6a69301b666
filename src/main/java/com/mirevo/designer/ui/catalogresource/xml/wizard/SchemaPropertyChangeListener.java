package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.convert.editor.ActionBuilderImpl;
import com.mirevo.designer.convert.editor.DoActionControl;
import com.mirevo.designer.ui.catalogresource.CatPropertyChangeListener;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.util.Vector;

import javax.swing.event.TableModelEvent;

import jet.controls.JetObject;
import jet.dataengine.api.datasource.xml.XMLDSTool;

/**
 * Listens to the schema property changes
 * Does the essential actions involved in notifying the changes
 * 
 */
public class SchemaPropertyChangeListener extends CatPropertyChangeListener {

	private boolean valid = true;

	private boolean actionEnabled = true;

	/**
	 * Constructor for SchemaPropertyChangeListener.
	 * 
	 * @param doActionControl
	 */
	public SchemaPropertyChangeListener(DoActionControl doActionControl) {
		super(doActionControl);
	}

	/** 
	 * @see javax.swing.event.TableModelListener#tableChanged(TableModelEvent)
	 */
	public void tableChanged(TableModelEvent e) {
		int row = e.getFirstRow();
		int column = e.getColumn();
		sheetModel = (PropertySheetModel) e.getSource();
		if (sheetModel.getValueChangeFlag() && row != -1 && column != -1) {
			objProp = (ObjProperty) sheetModel.getValueAt(row, column);
			Vector objects = sheetModel.getSelectedObjects();

			//check the value of the format pattern property
			valid = true;
			// An invalid pattern is replaced by the value the first object still holds, and the
			// change flag is cleared first so writing it back is not handled as a new edit.
			if (!validatePattern(objProp, objects)) {//correct invalid value
				Object obj =
					((JetObject) objects.get(0))
						.getPropertyValue("FormatPattern")
						.getValue();
				if (obj == null) {
					obj = "";
				}
				objProp.setValue(obj.toString());
				sheetModel.setValueChangeFlag(false);
				sheetModel.setValueAt(objProp, row, column);
				valid = false;
				return;
			}
			// A "FormatPattern" is editable only for date, time and datetime types; for any other
			// type it is made read-only and cleared, and the cleared value is sent to the objects
			// too.
			if (isDateType(objProp, objects)) {
				ObjProperty prop =
					sheetModel.getObjProperty("General", "FormatPattern");
				prop.getDesc().setReadOnly(false);
			} else {
				ObjProperty prop =
					sheetModel.getObjProperty("General", "FormatPattern");
				prop.getDesc().setReadOnly(true);
				prop.setValue("");
				notifyChange(prop, objects);
			}
			
			notifyChange(objProp, objects);
			refresh(objects);
		}
	}

	/**
	 * Fires the property action
	 * 
	 * @param objProperty
	 * @param objects
	 */
	public void notifyChange(ObjProperty objProperty, Vector objects) {
		// actionEnabled is never cleared in this class, so in practice only a missing control
		// stops the action.
		if (dcl != null && actionEnabled) {
			ActionBuilderImpl dp =
				new ActionBuilderImpl(
					dcl,
					objects.elements(),
					objProperty.getName(),
					objProperty.getValue(),
					objProperty.getDesc().isFormulaed(),
					20);
			dp.doAction();
		}
	}


	/**
	 * 
	 * @param objects
	 */
	public void refresh(Vector objects) {
		if (refresh != null) {
			refresh.refresh(objProp.getName(), objProp.getValue(), objects,isSelected);
		}
	}

	/**
	 * check the property format indeed , value legal or not
	 * 
	 * @param property
	 * @param objects
	 * @return whether the pattern is valid
	 */
	private boolean validatePattern(ObjProperty property, Vector objects) {
		boolean valid = true;
			// Null or empty patterns always pass, and only the "FormatPattern" property is
			// checked.
			if (property.getName().equalsIgnoreCase("FormatPattern")
				&& property.getValue() != null
				&& property.getValue().length() > 0) {
				//check formatPattern
				if (objects != null && objects.size() >= 1) {
					valid = XMLDSTool.isValidPattern(property.getValue());
					if (!valid) {
						ShowMessageDialog.showMessageDialog(
							sheetModel.getContainer(),
							JDesgResource.getMessage(
								"SCHEMA_PROPERTY_CHANGE_MESSAGE"));
					}
				}
			}
		return valid;
	}

	/**
	 * check if the type is date, time, datetime
	 * 
	 * @param property
	 * @param objects
	 * @return whether the data type is a date type
	 */
	private boolean isDateType(ObjProperty property, Vector objects) {
		boolean isDate = false;
		ObjProperty datatype = sheetModel.getObjProperty("General", "DataType");
		// The type names are compared without regard to case, so "DATE" also counts as a date
		// type.
		if ((datatype.getValue() != null)
			&& (datatype.getValue().equalsIgnoreCase("date")
				|| datatype.getValue().equalsIgnoreCase("time")
				|| datatype.getValue().equalsIgnoreCase("datetime"))) {
			isDate = true;
		}
		
		return isDate;
	}
	
	public boolean getValid() {
		return valid;
	}
}
