// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.common;

public class UUID
{
    public static java.util.UUID randomUUID()
    {
        return java.util.UUID.randomUUID();
    }
}
