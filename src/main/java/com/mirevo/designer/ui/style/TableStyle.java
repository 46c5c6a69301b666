/*
 * Resolves the table preview icon from the layout type and the style name, e.g. a vertical layout
 * with style Blue gives the key "Table_V_Blue".
 */
package com.mirevo.designer.ui.style;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;

/**
 * Table style management
 */
class TableStyle extends Style {

	public Icon getExampleImage(String styleGroupName)
	{
		String layout="";
	    switch(this.iLayoutType.getLayoutType())
	    {
	    case LAYOUT_VERTICAL_INT:
	    	layout= LAYOUT_VERTICAL;
	    	break;
	    case LAYOUT_HORIZONTAL_INT:
	    	layout=LAYOUT_HORIZONTAL;
	    	break;
	    // The cross layout is not matched here, so it and any unknown type use the vertical
	    // prefix.
	    default:
	    	layout= LAYOUT_VERTICAL;
	    }
		if(styleGroupName.equalsIgnoreCase(CUSTOMIZE_STRING))
			return null;
		else if (getStyleType() != CSS && styleGroupName.endsWith("*"))
			return null;
		else
			return JDesgResource.getIcon(COMPONENT_TABLE+layout+styleGroupName);
			
	}
}
