// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.api;

import java.security.BasicPermission;
import java.security.Permission;

public class Permissions
{
    public static final Permission P_VISIBLE = new BasicPermission("visible")
    {
    };
}
