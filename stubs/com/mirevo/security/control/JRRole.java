// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.control;

public class JRRole extends JRPrincipal
{
    public JRRole(String name, String description)
    {
        super(name, description);
    }
}
