/*
 * Looks up capability strings in the localized resource loaded from resource/JWLCCapability,
 * building each key from a category prefix and the caller's key. Menu and toolbox lookups may swap
 * in a ShowConfigPanel variant; popup menu and property lookups read a single key.
 */
package com.mirevo.designer.util;

import guitools.util.LocalizedResource;

import jet.controls.JetObject;

public class LCCapability {
	  private static final String RESOURCE_PATH = "resource/JWLCCapability";
	  private static final LocalizedResource resource = new LocalizedResource(RESOURCE_PATH);

	  public static String getMenuEnable(String theKey) {
	    return getMenuEnable(false, theKey);
	  }

	  public static String getMenuEnable(boolean bShowConfigPanel, String theKey) {
	    String key = null;
	    if (resource != null) {
	      // The ShowConfigPanel entry is consulted only when the plain Menu entry exists and the
	      // flag is set, e.g. Menu.Save present and Menu.ShowConfigPanel.Save absent returns the
	      // Menu.Save value.
	      key = resource.getResourceString("Menu." + theKey);
	      if (key != null && bShowConfigPanel) {
	        String value = resource.getResourceString("Menu.ShowConfigPanel." + theKey);
	        if (value != null)
	          key = value;
	      }
	    }

	    return key;
	  }

	  public static String getToolBoxEnable(boolean bShowConfigPanel, String theKey) {
	    String key = null;
	    if (resource != null) {
	      // Same override rule as the menu lookup under the ToolBox prefix: with no plain entry
	      // the result is null even if a ShowConfigPanel entry exists.
	      key = resource.getResourceString("ToolBox." + theKey);
	      if (key != null && bShowConfigPanel) {
	        String value = resource.getResourceString("ToolBox.ShowConfigPanel." + theKey);
	        if (value != null)
	          key = value;
	      }
	    }
	    return key;
	  }

	  public static String getPopupMenuEnable(String theKey) {
	    String key = null;
	    if (resource != null) {
	      key = resource.getResourceString("PopupMenu."+theKey);
	    }
	    return key;
	  }

	  public static String getPropertyShowed(JetObject obj,String theKey) {
	    String key = null;
	    // obj must not be null because its class is read first; with a type the key is
	    // Property.type.theKey, otherwise Property.theKey, and neither falls back to the other.
	    String type = JDesgResource.getObjectType(obj.getClass());
	    if (resource != null) {
	      if (type == null)
	        key = resource.getResourceString("Property." + theKey);
	      else
	          key = resource.getResourceString("Property." + type + "." + theKey);
	    }
	    return key;
	  }



}
