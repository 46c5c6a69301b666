// Stand-in for the maker's runtime library; a small working replacement for facts about
// java.sql.Types codes: which can be compared, their default format, alignment and aggregates.
package com.mirevo.datatypes;

import java.sql.Types;

public class DataTypeUtils
{
    public static boolean isNumber(int t)
    {
        return t == Types.TINYINT || t == Types.SMALLINT || t == Types.INTEGER || t == Types.BIGINT || t == Types.REAL
            || t == Types.FLOAT || t == Types.DOUBLE || t == Types.DECIMAL || t == Types.NUMERIC;
    }

    private static boolean isDateTime(int t)
    {
        return t == Types.DATE || t == Types.TIME || t == Types.TIMESTAMP;
    }

    // Binary, large object and object values cannot be compared.
    public static boolean isCompareAble(int sqlType)
    {
        switch (sqlType)
        {
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
            case Types.CLOB:
            case Types.NCLOB:
            case Types.ARRAY:
            case Types.STRUCT:
            case Types.REF:
            case Types.JAVA_OBJECT:
            case Types.OTHER:
            case Types.NULL:
                return false;
            default:
                return true;
        }
    }

    public static String getDefaultFormat(int sqlType)
    {
        switch (sqlType)
        {
            case Types.DATE:
                return "yyyy-MM-dd";
            case Types.TIME:
                return "HH:mm:ss";
            case Types.TIMESTAMP:
                return "yyyy-MM-dd HH:mm:ss";
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                return "#,##0";
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
            case Types.DECIMAL:
            case Types.NUMERIC:
                return "#,##0.00";
            default:
                return "";
        }
    }

    // 0 left, 1 center, 2 right: numbers and dates go right, the rest left.
    public static int getDefaultHAlignment(int sqlType)
    {
        return isNumber(sqlType) || isDateTime(sqlType) ? 2 : 0;
    }

    public static String[] getAvailableAggFunction(int sqlType)
    {
        if (isNumber(sqlType))
            return new String[] { "Sum", "Average", "Max", "Min", "Count", "DistinctCount", "First", "Last", "StdDev" };
        if (isCompareAble(sqlType))
            return new String[] { "Max", "Min", "Count", "DistinctCount", "First", "Last" };
        return new String[] { "Count", "First", "Last" };
    }
}
