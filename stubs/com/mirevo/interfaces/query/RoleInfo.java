// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.interfaces.query;

import java.util.Vector;

// A role with its users and the security filters (SecurityFilterInfo) that apply to it.
public class RoleInfo
{
    private String role;
    private Vector users = new Vector();
    private Vector secuFilterInfos = new Vector();

    public RoleInfo(String role)
    {
        this.role = role;
    }

    public String getRole()
    {
        return role;
    }

    public Vector getUsers()
    {
        return users;
    }

    public Vector getSecuFilterInfos()
    {
        return secuFilterInfos;
    }
}
