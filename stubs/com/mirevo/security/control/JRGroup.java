// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.control;

public class JRGroup extends JRPrincipal
{
    public JRGroup(String name, String description)
    {
        super(name, description);
    }
}
