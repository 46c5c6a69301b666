// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.control;

public class JRUser extends JRPrincipal
{
    public JRUser(String name, String description)
    {
        super(name, description);
    }
}
