// Stand-in for the report engine's table of the CSS properties it supports; the engine and its
// table are not part of this project, so no property is known.
package com.mirevo.css.regularlib;

public class PropertyKeyWord
{
    private static final String[] PROPERTIES = {};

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
