// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.interfaces.query;

// A row level security filter "column operator value".
public class SecurityFilterInfo
{
    private String column;
    private String operator;
    private String value;

    public SecurityFilterInfo(String column, String operator, String value)
    {
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    public String getColumn()
    {
        return column;
    }

    public String getOperator()
    {
        return operator;
    }

    public String getValue()
    {
        return value;
    }
}
