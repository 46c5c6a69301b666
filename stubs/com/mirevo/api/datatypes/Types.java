// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.api.datatypes;

public class Types
{
    // The SQL type of an aggregate over values of sqlType; the engine's aggregate typing is not
    // part of this project, so the values' own type is kept.
    public static int getFuncSqlType(String funcType, int sqlType)
    {
        return sqlType;
    }
}
