// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.api.exception;

public class NoPermissionException extends Exception
{
    public NoPermissionException()
    {
    }

    public NoPermissionException(String message)
    {
        super(message);
    }
}
