/*
 * Declares a tooltip's contract: selected-object text, property tooltips looked up by object and
 * property or by property name, closing the tip window, and getting or setting the tip object.
 */
package com.mirevo.designer.jec.tooltip;

public interface ITooltip{
    public static final String[] DISTIN_CAT_INS = new String[]{"Width","Height"};

    public java.lang.String getSelectObjectTooltip();

    public String getPropertiesTooltip(java.lang.Object tipObj, String prop);
    
    public String getPropertiesTooltip(String propertyName);
    
    public void closeTipWindow();
    
    public void setTipObj(Object tipObj);
    
    public Object getTipObj();
}
