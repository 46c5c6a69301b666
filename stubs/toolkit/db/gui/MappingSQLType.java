// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. Maps
// java.sql.Types codes to the type names the designer shows, and back.
package toolkit.db.gui;

import java.sql.Types;

public class MappingSQLType
{
    public static final String[] strSQLType = { "String", "Integer", "Number", "Currency", "Date", "Time",
        "DateTime", "Boolean", "Binary" };
    private static final int[] sqlTypes = { Types.VARCHAR, Types.INTEGER, Types.DOUBLE, Types.NUMERIC, Types.DATE,
        Types.TIME, Types.TIMESTAMP, Types.BIT, Types.BINARY };

    public static String mapSQLTypeToString(int sqlType)
    {
        switch (sqlType)
        {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.CLOB:
                return "String";
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                return "Integer";
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
            case Types.DECIMAL:
                return "Number";
            case Types.NUMERIC:
                return "Currency";
            case Types.DATE:
                return "Date";
            case Types.TIME:
                return "Time";
            case Types.TIMESTAMP:
                return "DateTime";
            case Types.BIT:
            case Types.BOOLEAN:
                return "Boolean";
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return "Binary";
            default:
                return "String";
        }
    }

    public static int mappingSQLTypeToInt(String typeName)
    {
        for (int i = 0; i < strSQLType.length; i++)
            if (strSQLType[i].equalsIgnoreCase(typeName))
                return sqlTypes[i];
        return Types.VARCHAR;
    }

    // The default precision, length, scale and radix of a column of the named type.
    public static int[] getColumnProperty(String typeName)
    {
        int type = mappingSQLTypeToInt(typeName);
        switch (type)
        {
            case Types.INTEGER:
                return new int[] { 10, 4, 0, 10 };
            case Types.DOUBLE:
                return new int[] { 15, 8, 0, 10 };
            case Types.NUMERIC:
                return new int[] { 19, 19, 2, 10 };
            case Types.DATE:
                return new int[] { 10, 10, 0, 10 };
            case Types.TIME:
                return new int[] { 8, 8, 0, 10 };
            case Types.TIMESTAMP:
                return new int[] { 19, 19, 0, 10 };
            case Types.BIT:
                return new int[] { 1, 1, 0, 10 };
            default:
                return new int[] { 255, 255, 0, 10 };
        }
    }

    public static String mappingIntToSQLType(int sqlType)
    {
        return mapSQLTypeToString(sqlType);
    }
}
