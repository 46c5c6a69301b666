// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.api;

import java.util.Vector;

// The principal source in use. Arrays are indexed user 0, role 1, group 2.
public interface PrincipalManager
{
    int getLoaderType();

    PrincipalLoader getPrincipalLoader(int loaderType) throws Exception;

    // The JRPrincipal objects of the loader in use.
    Vector[] getPrincipals();

    // The names of the principals of the loader in use.
    Vector[] getPrincipalNames();
}
