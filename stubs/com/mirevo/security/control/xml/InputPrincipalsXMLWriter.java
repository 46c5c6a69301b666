// Stand-in for the maker's security library; a small working replacement that writes principals
// (users, roles, groups) to the principals file.
package com.mirevo.security.control.xml;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.mirevo.security.control.JRPrincipal;

public class InputPrincipalsXMLWriter
{
    public static final String USER_TAG = "user";
    public static final String ROLE_TAG = "role";
    public static final String GROUP_TAG = "group";
    private static final String[] TAGS = { USER_TAG, ROLE_TAG, GROUP_TAG };

    private Vector[] principals;
    private int loaderType;

    // principals is indexed user 0, role 1, group 2.
    public InputPrincipalsXMLWriter(Vector[] principals, int loaderType)
    {
        this.principals = principals;
        this.loaderType = loaderType;
    }

    public void writeXMLToFile(String path) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("principals");
        root.setAttribute("loaderType", String.valueOf(loaderType));
        doc.appendChild(root);
        for (int k = 0; principals != null && k < TAGS.length && k < principals.length; k++)
        {
            for (int i = 0; principals[k] != null && i < principals[k].size(); i++)
            {
                JRPrincipal p = (JRPrincipal) principals[k].elementAt(i);
                Element e = doc.createElement(TAGS[k]);
                e.setAttribute("name", p.getName());
                if (p.getDescription() != null)
                    e.setAttribute("description", p.getDescription());
                root.appendChild(e);
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(new File(path)));
    }
}
