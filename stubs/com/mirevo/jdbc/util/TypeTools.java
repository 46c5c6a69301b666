// Stand-in for the maker's JDBC model library; a small working replacement mapping Java classes
// and java.sql.Types codes for model columns.
package com.mirevo.jdbc.util;

import java.sql.Types;

public class TypeTools
{
    // The java.sql.Types code for values of a Java class, or Types.OTHER when there is none.
    public static int mapClassToSQLType(Class c)
    {
        if (c == null)
            return Types.OTHER;
        if (c == String.class || c == char.class || c == Character.class)
            return Types.VARCHAR;
        if (c == int.class || c == Integer.class)
            return Types.INTEGER;
        if (c == long.class || c == Long.class)
            return Types.BIGINT;
        if (c == short.class || c == Short.class)
            return Types.SMALLINT;
        if (c == byte.class || c == Byte.class)
            return Types.TINYINT;
        if (c == boolean.class || c == Boolean.class)
            return Types.BIT;
        if (c == float.class || c == Float.class)
            return Types.REAL;
        if (c == double.class || c == Double.class)
            return Types.DOUBLE;
        if (c == java.math.BigDecimal.class)
            return Types.NUMERIC;
        if (c == java.sql.Date.class)
            return Types.DATE;
        if (c == java.sql.Time.class)
            return Types.TIME;
        if (c == java.sql.Timestamp.class || c == java.util.Date.class)
            return Types.TIMESTAMP;
        return Types.OTHER;
    }

    public static int defaultPrecision(int sqlType)
    {
        switch (sqlType)
        {
            case Types.BIT:
                return 1;
            case Types.TINYINT:
                return 3;
            case Types.SMALLINT:
                return 5;
            case Types.INTEGER:
                return 10;
            case Types.BIGINT:
                return 19;
            case Types.REAL:
                return 7;
            case Types.FLOAT:
            case Types.DOUBLE:
                return 15;
            case Types.NUMERIC:
            case Types.DECIMAL:
                return 38;
            case Types.DATE:
                return 10;
            case Types.TIME:
                return 8;
            case Types.TIMESTAMP:
                return 29;
            default:
                return 255;
        }
    }

    public static int defaultScale(int sqlType)
    {
        switch (sqlType)
        {
            case Types.NUMERIC:
            case Types.DECIMAL:
                return 2;
            default:
                return 0;
        }
    }
}
