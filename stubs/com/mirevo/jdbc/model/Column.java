// Stand-in for the maker's JDBC model library; a small working replacement for one column of a
// model table.
package com.mirevo.jdbc.model;

public class Column
{
    protected String colName;
    protected int sqlType;
    protected int precision;
    protected int scale;
    protected int nullable;
    protected boolean currency;
    protected AbstractAccessingPath accessingPath;

    public Column()
    {
    }

    public Column(String colName, int sqlType, int precision, int scale, int nullable, boolean currency)
    {
        this.colName = colName;
        this.sqlType = sqlType;
        this.precision = precision;
        this.scale = scale;
        this.nullable = nullable;
        this.currency = currency;
    }

    public String getColName()
    {
        return colName;
    }

    public void setColName(String colName)
    {
        this.colName = colName;
    }

    public int getSqlType()
    {
        return sqlType;
    }

    public void setSqlType(int sqlType)
    {
        this.sqlType = sqlType;
    }

    public int getPrecision()
    {
        return precision;
    }

    public void setPrecision(int precision)
    {
        this.precision = precision;
    }

    public int getScale()
    {
        return scale;
    }

    public void setScale(int scale)
    {
        this.scale = scale;
    }

    // One of the java.sql.DatabaseMetaData column nullability codes.
    public int isNullable()
    {
        return nullable;
    }

    public void setNullable(int nullable)
    {
        this.nullable = nullable;
    }

    public boolean isCurrency()
    {
        return currency;
    }

    public void setCurrency(boolean currency)
    {
        this.currency = currency;
    }

    public AbstractAccessingPath getAccessingPath()
    {
        return accessingPath;
    }

    public void setAccessingPath(AbstractAccessingPath accessingPath)
    {
        this.accessingPath = accessingPath;
    }
}
