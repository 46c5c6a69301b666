// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.api;

import java.util.Properties;
import java.util.Vector;

// Loads the users, roles and groups (JRPrincipal) of one kind of principal source.
public interface PrincipalLoader
{
    void preLoad(Properties properties) throws Exception;

    void confirmLoading();

    Vector getUsers();

    Vector getRoles();

    Vector getGroups();
}
