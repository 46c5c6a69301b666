// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.api;

import java.util.Hashtable;

import com.mirevo.security.api.exception.InvalidResource;
import com.mirevo.security.api.exception.NoPermissionException;

// Permissions on a resource, as maps from principal name to a Vector of permissions, indexed
// user 0, role 1, group 2.
public interface AuthorizeManager
{
    Hashtable[] getPermissions(String operator, String resource) throws NoPermissionException, InvalidResource;

    void setPermissions(String operator, String resource, Hashtable[] permissions) throws NoPermissionException, InvalidResource;
}
