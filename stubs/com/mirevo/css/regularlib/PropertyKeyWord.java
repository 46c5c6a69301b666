// Stand-in for the report engine's table of the CSS properties it supports; the engine and its
// table are not part of this project. A style sets properties of report objects by name, so the
// properties known are those every visual report object has.
package com.mirevo.css.regularlib;

import jet.report.JRObjectTemplate;

public class PropertyKeyWord
{
    private static final String[] PROPERTIES = new JRObjectTemplate().getPropNames();

    public static int getPropertyCount()
    {
        return PROPERTIES.length;
    }

    // The index of a property, or -1.
    public static int getPropertyIndex(String property)
    {
        for (int i = 0; i < PROPERTIES.length; i++)
            if (PROPERTIES[i].equalsIgnoreCase(property))
                return i;
        return -1;
    }

    public static String getPropertyName(Integer index)
    {
        int i = index == null ? -1 : index.intValue();
        return i >= 0 && i < PROPERTIES.length ? PROPERTIES[i] : null;
    }
}
