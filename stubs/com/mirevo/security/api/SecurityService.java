// Stand-in for the maker's security library, whose service reaches the report server's
// principals and authorization; here the principals are those entered by hand and the
// permissions are kept in memory.
package com.mirevo.security.api;

import java.util.Hashtable;
import java.util.Vector;

import com.mirevo.security.control.JRPrincipal;
import com.mirevo.security.loader.InputPrincipalLoader;

public class SecurityService
{
    private static SecurityService instance;

    private final Manager principalManager = new Manager();
    private final Hashtable authorizeManagers = new Hashtable();

    public static synchronized SecurityService getInstance()
    {
        if (instance == null)
            instance = new SecurityService();
        return instance;
    }

    public PrincipalManager getPrincipalManager()
    {
        return principalManager;
    }

    // One manager per catalog path.
    public synchronized AuthorizeManager getCubeAuthorizeManager(String catalogPath)
    {
        Authorizer a = (Authorizer) authorizeManagers.get(catalogPath);
        if (a == null)
        {
            a = new Authorizer();
            authorizeManagers.put(catalogPath, a);
        }
        return a;
    }

    private static class Manager implements PrincipalManager
    {
        private int loaderType = -1;
        private final Hashtable loaders = new Hashtable();

        public int getLoaderType()
        {
            return loaderType;
        }

        public PrincipalLoader getPrincipalLoader(int type)
        {
            loaderType = type;
            PrincipalLoader loader = (PrincipalLoader) loaders.get(Integer.valueOf(type));
            if (loader == null)
            {
                loader = new InputPrincipalLoader();
                loaders.put(Integer.valueOf(type), loader);
            }
            return loader;
        }

        public Vector[] getPrincipals()
        {
            PrincipalLoader loader = (PrincipalLoader) loaders.get(Integer.valueOf(loaderType));
            if (loader == null)
                return new Vector[] { new Vector(), new Vector(), new Vector() };
            return new Vector[] { loader.getUsers(), loader.getRoles(), loader.getGroups() };
        }

        public Vector[] getPrincipalNames()
        {
            Vector[] principals = getPrincipals();
            Vector[] names = new Vector[principals.length];
            for (int k = 0; k < principals.length; k++)
            {
                names[k] = new Vector();
                for (int i = 0; i < principals[k].size(); i++)
                    names[k].addElement(((JRPrincipal) principals[k].elementAt(i)).getName());
            }
            return names;
        }
    }

    private static class Authorizer implements CubeAuthorizeManager
    {
        private final Hashtable permissions = new Hashtable();

        public Hashtable[] getPermissions(String operator, String resource)
        {
            return (Hashtable[]) permissions.get(resource);
        }

        public void setPermissions(String operator, String resource, Hashtable[] p)
        {
            if (p == null)
                permissions.remove(resource);
            else
                permissions.put(resource, p);
        }

        // The authorization is kept by the report server, which is not part of this project.
        public void saveToAuth(String operator, String catalogPath)
        {
        }
    }
}
