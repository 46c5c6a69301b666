// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.datatypes;

public class MirevoDate extends java.sql.Date
{
    public MirevoDate(long time)
    {
        super(time);
    }
}
