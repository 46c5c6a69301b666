// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.web.beans;

// The kinds of report resource a link parameter refers to.
public enum ResourceTypes
{
    PARAMETER(1), GROUP(2), AGGREGATION(3), DETAIL(4);

    private final int type;

    ResourceTypes(int type)
    {
        this.type = type;
    }

    public int intType()
    {
        return type;
    }
}
