// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.datatypes;

public class MirevoTime extends java.sql.Time
{
    public MirevoTime(long time)
    {
        super(time);
    }
}
