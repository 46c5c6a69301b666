// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. A small
// working replacement for a stored procedure parameter read from java.sql.DatabaseMetaData.
package toolkit.db;

import java.sql.DatabaseMetaData;
import java.sql.Types;

public class ProcParaInfo implements ParaInterface
{
    private String name;
    private int columnType;
    private int sqlType;
    private String sqlTypeName;
    private String value;
    private boolean bNull;
    private String resourceName;
    private boolean specialField;

    // columnType is a DatabaseMetaData.procedureColumn* code.
    public ProcParaInfo(String name, int columnType, int sqlType, String sqlTypeName)
    {
        this.name = name;
        this.columnType = columnType;
        this.sqlType = sqlType;
        this.sqlTypeName = sqlTypeName;
    }

    // An example of how a value of the parameter's type is written.
    public static String getSampleValue(ParaInterface para, DateTimeFormat format)
    {
        switch (para.getSQLType())
        {
            case Types.DATE:
                return DbTools.DEF_DATE_FORMAT;
            case Types.TIME:
                return DbTools.DEF_TIME_FORMAT;
            case Types.TIMESTAMP:
                return DbTools.DEF_TIMESTAMP_FORMAT;
            case Types.BIT:
            case Types.BOOLEAN:
                return "true";
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                return "123";
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
            case Types.DECIMAL:
            case Types.NUMERIC:
                return "123.45";
            default:
                return "abc";
        }
    }

    public String getName()
    {
        return name;
    }

    public int getSQLType()
    {
        return sqlType;
    }

    public String getSQLTypeName()
    {
        return sqlTypeName;
    }

    public boolean isINParameter()
    {
        return columnType == DatabaseMetaData.procedureColumnIn || columnType == DatabaseMetaData.procedureColumnInOut;
    }

    public int getColumnType()
    {
        return columnType;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public boolean getbNull()
    {
        return bNull;
    }

    public void setbNull(boolean bNull)
    {
        this.bNull = bNull;
    }

    public String getResourceName()
    {
        return resourceName;
    }

    public void setResourceName(String resourceName)
    {
        this.resourceName = resourceName;
    }

    public boolean isSpecialField()
    {
        return specialField;
    }

    public void setIsSpecialField(boolean specialField)
    {
        this.specialField = specialField;
    }
}
