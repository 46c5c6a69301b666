package com.mirevo.designer.ui.deflayout;

/**
 * Factory for layout types.
 * 
 * Supported layout types:
 * 1. ILayoutFactory.SECTIONLAYOUT
 * 2. ILayoutFactory.TABLELAYOUT
 *
 */
public interface ILayoutFactory 
{
	/**
	 * SECTION LAYOUT CONSTANT
	 */
	public static final int SECTIONLAYOUT  = 1;	

	/**
	 * TABLE LAYOUT  CONSTANT
	 */
	public static final int TABLELAYOUT    = 4;
	
	/**
	 * Return a layout type with layout type index which was defined static value above.
	 * @param serialnumber
	 * @return ILayoutType
	 */
	ILayoutType getLayoutType(int serialnumber);
	
}
