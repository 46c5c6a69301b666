/*
 * Hands out layout type objects through one eagerly created shared factory, building a new
 * SectionLayoutType for 1 or TableLayoutType for 4 on each call.
 */
package com.mirevo.designer.ui.deflayout;

public class LayoutFactory implements ILayoutFactory
{

  private static ILayoutFactory instance = new LayoutFactory();
  
	private LayoutFactory(){}

	public static ILayoutFactory getInstance()
	{
		return instance;
	}
	
	/**
	 * The serialNumber can be input 1 or 4.
	 * @param serialNumber 
	 * @return ILayoutType
	 */
	@Override
	public ILayoutType getLayoutType(int serialNumber)
	{
		ILayoutType layoutType = null;
		switch(serialNumber)
		{
			case ILayoutFactory.SECTIONLAYOUT:
			{
        layoutType = new SectionLayoutType();  
			  break;
			}
			
			case ILayoutFactory.TABLELAYOUT:
			{  
			  layoutType = new TableLayoutType();
			  break;
			}
      default:
    	  break;
		}
    // Any other number returns null; this assert stops it only when assertions are enabled.
    assert layoutType != null: "Please input a correct layout type index!";
    
    return layoutType;
  }
}
