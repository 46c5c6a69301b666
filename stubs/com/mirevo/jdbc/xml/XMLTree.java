// Stand-in for the maker's JDBC model library; a small working replacement that builds the element
// tree of an XML document, one node per distinct element name under each parent.
package com.mirevo.jdbc.xml;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.mirevo.util.JWLog;

public class XMLTree
{
    private String uri;

    public XMLTree(String uri)
    {
        this.uri = uri;
    }

    // The root element's node, or null when the document cannot be read.
    public XMLTreeNode parseDocument()
    {
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri);
            Element root = doc.getDocumentElement();
            XMLTreeNode node = new XMLTreeNode(root.getTagName(), null);
            build(root, node);
            return node;
        }
        catch (Exception e)
        {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            return null;
        }
    }

    private void build(Element element, XMLTreeNode node)
    {
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node n = list.item(i);
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String name = ((Element) n).getTagName();
            XMLTreeNode child = find(node.getChild(), name);
            if (child == null)
            {
                child = new XMLTreeNode(name, node);
                node.addChild(child);
            }
            build((Element) n, child);
        }
    }

    private static XMLTreeNode find(Vector nodes, String name)
    {
        for (int i = 0; i < nodes.size(); i++)
            if (((XMLTreeNode) nodes.elementAt(i)).getName().equals(name))
                return (XMLTreeNode) nodes.elementAt(i);
        return null;
    }
}
