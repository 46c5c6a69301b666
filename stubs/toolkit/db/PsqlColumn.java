// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;

// A column of a table in a query.
public class PsqlColumn implements Serializable
{
    public String name;
    public String mappingName;
    public int type;
    public String type_name;
    public int precision;
    public int length;
    public int scale;
    public int radix;
    public int nullable;
    public String remarks;
    public boolean array;
    protected boolean showMappingName;

    public PsqlColumn()
    {
    }

    // nullable is a DatabaseMetaData column nullability code, given as a number or its text.
    public PsqlColumn(String name, int type, String typeName, int precision, int length, int scale, int radix,
        Object nullable, String remarks)
    {
        this.name = name;
        this.type = type;
        this.type_name = typeName;
        this.precision = precision;
        this.length = length;
        this.scale = scale;
        this.radix = radix;
        this.nullable = toInt(nullable);
        this.remarks = remarks;
    }

    public PsqlColumn(String name, int type, String typeName, int precision, int length, int scale, int radix,
        Object nullable, String remarks, Object array)
    {
        this(name, type, typeName, precision, length, scale, radix, nullable, remarks);
        this.array = array instanceof Boolean ? ((Boolean) array).booleanValue() : Boolean.valueOf(String.valueOf(array)).booleanValue();
    }

    // Two columns can be joined when both are given.
    public static boolean canJoin(PsqlColumn column1, PsqlColumn column2)
    {
        return column1 != null && column2 != null;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getMappingName()
    {
        return mappingName;
    }

    public void setMappingName(String mappingName)
    {
        this.mappingName = mappingName;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean getArray()
    {
        return array;
    }

    public void setArray(boolean array)
    {
        this.array = array;
    }

    public boolean isShowMappingName()
    {
        return showMappingName;
    }

    public void setShowMappingName(boolean showMappingName)
    {
        this.showMappingName = showMappingName;
    }

    public String toString()
    {
        return showMappingName && mappingName != null ? mappingName : name;
    }

    static int toInt(Object o)
    {
        if (o instanceof Number)
            return ((Number) o).intValue();
        try
        {
            return o == null ? 0 : Integer.parseInt(o.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
