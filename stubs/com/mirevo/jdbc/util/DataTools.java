// Stand-in for the maker's JDBC model library; a small working replacement that turns the text of
// a parameter value into a value of the parameter's type.
package com.mirevo.jdbc.util;

public class DataTools
{
    public static Object getParamValue(Class type, String text)
    {
        if (text == null)
            return null;
        if (type == int.class || type == Integer.class)
            return Integer.valueOf(text.trim());
        if (type == long.class || type == Long.class)
            return Long.valueOf(text.trim());
        if (type == short.class || type == Short.class)
            return Short.valueOf(text.trim());
        if (type == byte.class || type == Byte.class)
            return Byte.valueOf(text.trim());
        if (type == float.class || type == Float.class)
            return Float.valueOf(text.trim());
        if (type == double.class || type == Double.class)
            return Double.valueOf(text.trim());
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(text.trim());
        if (type == char.class || type == Character.class)
            return text.length() == 0 ? null : Character.valueOf(text.charAt(0));
        if (type == java.math.BigDecimal.class)
            return new java.math.BigDecimal(text.trim());
        return text;
    }
}
