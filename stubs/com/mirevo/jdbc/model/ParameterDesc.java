// Stand-in for the maker's JDBC model library; it is not part of this project.
package com.mirevo.jdbc.model;

// One parameter of a model table: its name, java.sql.Types code and default value.
public class ParameterDesc
{
    public String name;
    public int sqlType;
    public Object defaultValue;

    public ParameterDesc()
    {
    }

    public ParameterDesc(String name, int sqlType, Object defaultValue)
    {
        this.name = name;
        this.sqlType = sqlType;
        this.defaultValue = defaultValue;
    }
}
