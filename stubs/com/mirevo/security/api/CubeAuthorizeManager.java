// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.api;

// The authorization of a catalog's business views.
public interface CubeAuthorizeManager extends AuthorizeManager
{
    void saveToAuth(String operator, String catalogPath) throws Exception;
}
