/*
 * Holds the localized vertical, horizontal and cross labels at indexes 0, 1 and 2, and returns the
 * same label as both name and description for an index. The selected layout type is a separate int
 * that is not checked against the list.
 */
package com.mirevo.designer.ui.deflayout;

import com.mirevo.designer.util.JDesgResource;

import java.util.ArrayList;
import java.util.List;

class SectionLayoutType implements ILayoutType
{
	private int layoutType = 0;
	private String verticalLabel = JDesgResource.getLabel("D_Vertical");
	private String horizontalLabel = JDesgResource.getLabel("D_Horizontal");
	private String crossLabel = JDesgResource.getLabel("D_Cross");
	private List layoutTypes = new ArrayList(3);
	public SectionLayoutType()
	{
		layoutTypes.add(verticalLabel);
		layoutTypes.add(horizontalLabel);
		layoutTypes.add(crossLabel);
	}

	@Override
	public String getLayoutName(int layoutTypeIndex)
	{ 
		// An index outside 0 to 2 throws IndexOutOfBoundsException.
		return (String)layoutTypes.get(layoutTypeIndex) ;
	}

	@Override
	public String getLayoutDescription(int layoutTypeIndex)
	{
		return (String)layoutTypes.get(layoutTypeIndex);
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
		// Returns the internal list itself, so changes by a caller alter later name lookups.
		return layoutTypes;
	}

}
