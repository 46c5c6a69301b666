package com.mirevo.designer.ui.deflayout;

import guitools.api.ObjectDefaultConstants;

import java.util.List;

/**
 * Describes a layout kind, with labels reached by a zero-based index and a selected type stored as
 * an int.
 */
public interface ILayoutType extends ObjectDefaultConstants
{
	/**
	 * Return layout name with layoutTypeIndex.
	 * @param layoutTypeIndex
	 * @return String 
	 */
	String getLayoutName(int layoutTypeIndex);
	
	/**
	 * Return layout Description with layoutTypeIndex.
	 * @param layoutTypeIndex
	 * @return String
	 */
	String getLayoutDescription(int layoutTypeIndex);
	
	/**
	 * Set layout type.
	 * @param layoutType
	 */
	void setLayoutType(int layoutType);
	
	
	/**
	 * Return layout type.
	 * @return int
	 */
	int getLayoutType();
	
	/**
	 * Return a all layout type list.
	 * @return List
	 */
	List getAllLayoutTypes();
	
}
