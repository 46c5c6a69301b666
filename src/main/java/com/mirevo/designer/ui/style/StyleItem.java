/*
 * Pairs a style name with a style type code and renders it for display, adding the file suffix for
 * CSS and XSD types.
 */
package com.mirevo.designer.ui.style;

/**
 * Class for style item
 *
 */
public class StyleItem {
    private String name=null;
    private int append=0;
    public StyleItem(String itemname,int append)
    {
    	  this.name=itemname;
    	  this.append=append;
    }
    
    public String getName(){
    	return this.name;
    }
    
    public String toString()
    {
    	String string=name;
    	// The labels CSSSTYLE_STRING and XSDSTYLE_STRING get no suffix; name Blue shows as
    	// "Blue.css" under CSS and as "Blue_stl.xsd" under XSD.
    	if(append==IStyle.CSS&&!string.equals(IStyle.CSSSTYLE_STRING))
    	{
    		    string+=".css";
    	}
    	else if(append==IStyle.XSD&&!string.equals(IStyle.XSDSTYLE_STRING))
    		string+="_stl.xsd";
    	return string;
    	
    }
    public boolean equals(Object object)
    {
    	if(object instanceof StyleItem)
    	{
    		// Names match ignoring case and the types must be equal, so "blue" CSS equals "Blue"
    		// CSS but not "Blue" XSD.
    		return this.name.equalsIgnoreCase(((StyleItem)object).getName())&&this.append==((StyleItem)object).getType();
    	}
    	return false;
    }
    public int getType()
    {
    	return this.append;
    }
    public String getTypeDescription()
    {
    	
    	switch(this.append)
    	{
    	case IStyle.NOSTYLE:
    		return IStyle.NOSTYLE_STRING;
    	case IStyle.CSS:
    		return IStyle.CSSSTYLE_STRING;
    	case IStyle.XSD:
    		return IStyle.XSDSTYLE_STRING;
    	case IStyle.URL:
    		return IStyle.URLSTYLE_STRING;
    	case IStyle.INHERIT:
    		return IStyle.INHERITSTYLE_STRING;
    	case IStyle.IMPORT:
    		return IStyle.IMPORTCSSFILE;
    	// CUSTOMIZE and unknown codes have no description and yield null.
    	default:
    		return null;
    	}
    }
}
