// Stand-in for the maker's security library; a small working replacement for the loader of
// principals entered by hand, preloaded from the principals file that InputPrincipalsXMLWriter
// writes.
package com.mirevo.security.loader;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.mirevo.security.api.PrincipalLoader;
import com.mirevo.security.control.JRGroup;
import com.mirevo.security.control.JRPrincipal;
import com.mirevo.security.control.JRRole;
import com.mirevo.security.control.JRUser;
import com.mirevo.security.control.xml.InputPrincipalsXMLWriter;

public class InputPrincipalLoader implements PrincipalLoader
{
    private Vector users = new Vector();
    private Vector roles = new Vector();
    private Vector groups = new Vector();
    private Vector[] preloaded = { new Vector(), new Vector(), new Vector() };

    // Reads the file named by "input_path", or by "system_path" when "load_from_locale" is true.
    public void preLoad(Properties properties) throws Exception
    {
        String path = properties.getProperty("input_path");
        if (path == null && "true".equals(properties.getProperty("load_from_locale")))
            path = properties.getProperty("system_path");
        users = new Vector();
        roles = new Vector();
        groups = new Vector();
        if (path != null && new File(path).isFile())
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
            read(doc, InputPrincipalsXMLWriter.USER_TAG, users);
            read(doc, InputPrincipalsXMLWriter.ROLE_TAG, roles);
            read(doc, InputPrincipalsXMLWriter.GROUP_TAG, groups);
        }
        confirmLoading();
    }

    private static void read(Document doc, String tag, Vector into)
    {
        NodeList list = doc.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++)
        {
            Element e = (Element) list.item(i);
            String name = e.getAttribute("name");
            String desc = e.getAttribute("description");
            if (tag.equals(InputPrincipalsXMLWriter.USER_TAG))
                into.addElement(new JRUser(name, desc));
            else if (tag.equals(InputPrincipalsXMLWriter.ROLE_TAG))
                into.addElement(new JRRole(name, desc));
            else
                into.addElement(new JRGroup(name, desc));
        }
    }

    // The current principals become the ones recoverPreloadedPrincipals goes back to.
    public void confirmLoading()
    {
        preloaded = new Vector[] { new Vector(users), new Vector(roles), new Vector(groups) };
    }

    public void recoverPreloadedPrincipals()
    {
        users = new Vector(preloaded[0]);
        roles = new Vector(preloaded[1]);
        groups = new Vector(preloaded[2]);
    }

    public Vector getUsers()
    {
        return users;
    }

    public Vector getRoles()
    {
        return roles;
    }

    public Vector getGroups()
    {
        return groups;
    }

    public void addUser(JRUser user) throws Exception
    {
        add(users, user);
    }

    public void addRole(JRRole role) throws Exception
    {
        add(roles, role);
    }

    public void addGroup(JRGroup group) throws Exception
    {
        add(groups, group);
    }

    public void removeUser(String name)
    {
        remove(users, name);
    }

    public void removeRole(String name)
    {
        remove(roles, name);
    }

    public void removeGroup(String name)
    {
        remove(groups, name);
    }

    private static void add(Vector v, JRPrincipal p) throws Exception
    {
        if (p.getName() == null || p.getName().trim().length() == 0)
            throw new Exception("The name is empty.");
        for (int i = 0; i < v.size(); i++)
            if (((JRPrincipal) v.elementAt(i)).getName().equals(p.getName()))
                throw new Exception(p.getName() + " already exists.");
        v.addElement(p);
    }

    private static void remove(Vector v, String name)
    {
        for (int i = v.size() - 1; i >= 0; i--)
            if (((JRPrincipal) v.elementAt(i)).getName().equals(name))
                v.removeElementAt(i);
    }
}
