/*
 * Looks up whether menus, popup menus, properties, toolbox items and chart types are enabled,
 * using keys in a localized resource bundle. Each key is a fixed prefix followed by the given
 * name. The string getters pass the looked-up value back unchanged.
 */
package com.mirevo.designer.util;

import guitools.util.LocalizedResource;

import jet.controls.JetObject;

public class WebCapability
{
  private static final String BUNDLE_PATH = "resource/JWWebCapability";
  private static final LocalizedResource resource = new LocalizedResource(BUNDLE_PATH);

  public static String getMenuEnable(String pMenuName)
  {
    String lEnable = null;
    if (resource != null)
    {
      lEnable = resource.getResourceString("Menu." + pMenuName);
    }
    return lEnable;
  }

  public static String getPopupMenuEnable(String pPopupMenuName)
  {
    String lEnable = null;
    if (resource != null)
    {
      lEnable = resource.getResourceString("PopupMenu." + pPopupMenuName);
    }
    return lEnable;
  }
  
  public static String getPropertyShowed(JetObject pObj, String pPropertyName)
  {
  	// When the object's class maps to a type name, the key is Property.<type>.<name>; otherwise it
  	// is Property.<name>.
  	String lName = JDesgResource.getObjectType(pObj.getClass());
  	
    String lEnable = null;
    if (resource != null)
    {
    	if(lName == null)
    	{
        lEnable = resource.getResourceString("Property." + pPropertyName);    		
    	}
	    else
	    {	
		    lEnable = resource.getResourceString("Property." + lName + "." + pPropertyName);
      }
    }
    return lEnable;
  }

  public static String getToolBoxEnable(String pToolBoxName)
  {
    String lEnable = null;
    if (resource != null)
    {
      lEnable = resource.getResourceString("ToolBox." + pToolBoxName);
    }
    return lEnable;
  }

  public static boolean getChartTypeEnable(String pChartTypeName)
  {
    // A chart type is enabled when it has no entry. An entry enables it only if its text is "true"
    // in any case; any other text disables it.
    boolean bEnable = true;
    String lKey = "ChartType." + pChartTypeName;
    if (resource != null && resource.getResourceString(lKey) != null)
    {
      bEnable = Boolean.parseBoolean(resource.getResourceString(lKey));
    }
    return bEnable;
  }
}
