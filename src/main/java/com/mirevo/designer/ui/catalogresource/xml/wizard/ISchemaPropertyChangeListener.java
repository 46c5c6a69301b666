package com.mirevo.designer.ui.catalogresource.xml.wizard;

/**
 * To notify node in the schema tree and the property nodes change, for<br>
 * for example, when the 'Multiple' property of an element get changed, the<br>
 * 'Multiple' attribute of the element node in schema tree get changed to<br>
 * 'true'/'false' at the same time.
 */
public interface ISchemaPropertyChangeListener {
	/**
	 * Property was changed event
	 * 
	 * @param selectedObject - the object selected;
	 * @param propertyName - the changed property name
	 * @param propertyValue - the changed property value
	 */
	public void schemaPropertyChangeEvent(Object selectedObject,String propertyName, String propertyValue);
}
