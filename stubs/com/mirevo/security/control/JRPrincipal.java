// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.control;

// A user, role or group, by name and description.
public class JRPrincipal
{
    private String name;
    private String description;

    public JRPrincipal(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }
}
