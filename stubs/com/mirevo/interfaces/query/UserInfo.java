// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.interfaces.query;

import java.util.Vector;

// A user with the roles and the security filters (SecurityFilterInfo) that apply to it.
public class UserInfo
{
    private String user;
    private String email;
    private String title;
    private Vector roles = new Vector();
    private Vector secuFilterInfos = new Vector();

    public UserInfo(String user, String email, String title)
    {
        this.user = user;
        this.email = email;
        this.title = title;
    }

    public String getUser()
    {
        return user;
    }

    public String getEmail()
    {
        return email;
    }

    public String getTitle()
    {
        return title;
    }

    public Vector getRoles()
    {
        return roles;
    }

    public Vector getSecuFilterInfos()
    {
        return secuFilterInfos;
    }
}
