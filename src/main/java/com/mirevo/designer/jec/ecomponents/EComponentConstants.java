package com.mirevo.designer.jec.ecomponents;

/**
 * Constants shared by the editor components and their builders and edit listeners.
 */
public interface EComponentConstants {
	/**
	 * Layer of the tool tips over the report objects.
	 */
	int LAYER = 500;
}
