// Stand-in for the report engine's table of CSS property value types; the engine and its table
// are not part of this project.
package com.mirevo.css.regularlib;

public class JCSSPropType
{
    public static final int UNKNOWN = 0;

    public static int getPropertyTypeByIndex(int propertyIndex)
    {
        return UNKNOWN;
    }
}
