// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.datatypes;

public class MirevoTimeStamp extends java.sql.Timestamp
{
    public MirevoTimeStamp(long time)
    {
        super(time);
    }
}
