/*
 * Holds the localized vertical and horizontal labels at indexes 0 and 1 and serves each as both
 * name and description. The selected layout type is kept separately and is not checked against the
 * list.
 */
package com.mirevo.designer.ui.deflayout;

import com.mirevo.designer.util.JDesgResource;

import java.util.ArrayList;
import java.util.List;

class TableLayoutType implements ILayoutType
{
	private String verticalLabel = JDesgResource.getLabel("D_Vertical");
	private String horizontalLabel = JDesgResource.getLabel("D_Horizontal");
	private List layoutTypes = new ArrayList(2);
	private int layoutType = 0;
	public TableLayoutType()
	{
		layoutTypes.add(verticalLabel);
		layoutTypes.add(horizontalLabel);
	}

	@Override
	public String getLayoutName(int layoutTypeIndex)
	{
		// Indexes other than 0 or 1 throw IndexOutOfBoundsException.
		return (String)layoutTypes.get(layoutTypeIndex);
	}

	@Override
	public String getLayoutDescription(int layoutTypeIndex) 
	{
		return (String)layoutTypes.get(layoutTypeIndex) ;
	}

	@Override
	public void setLayoutType(int layoutType) 
	{
		this.layoutType = layoutType;
	}

	@Override
	public int getLayoutType() 
	{
		return layoutType;
	}

	@Override
	public List getAllLayoutTypes() 
	{
		// The internal list is returned, not a copy.
		return layoutTypes;
	}

}
