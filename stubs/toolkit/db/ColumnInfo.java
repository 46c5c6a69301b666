// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import jet.connect.DbColDesc;

// A column of a table or user data source, with its description.
public class ColumnInfo extends DbColDesc
{
    public String strName;
    public int index;
    public int sqlType;
    public String typeName;
    public int precision;
    public int length;
    public int scale;
    public int radix;
    public int nullable;
    public String remarks;

    public ColumnInfo(String name, int index, int sqlType, String typeName, int precision, int length, int scale,
        int radix, int nullable, String remarks)
    {
        super(name, sqlType, precision, scale, nullable);
        this.strName = name;
        this.index = index;
        this.sqlType = sqlType;
        this.typeName = typeName;
        this.precision = precision;
        this.length = length;
        this.scale = scale;
        this.radix = radix;
        this.nullable = nullable;
        this.remarks = remarks;
    }
}
