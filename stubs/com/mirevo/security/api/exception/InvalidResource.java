// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.api.exception;

public class InvalidResource extends Exception
{
    public InvalidResource()
    {
    }

    public InvalidResource(String message)
    {
        super(message);
    }
}
