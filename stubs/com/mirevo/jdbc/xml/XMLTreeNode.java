// Stand-in for the maker's JDBC model library; a small working replacement for one element of the
// element tree that XMLTree builds from an XML document.
package com.mirevo.jdbc.xml;

import java.util.Vector;

public class XMLTreeNode
{
    private String name;
    private XMLTreeNode parent;
    private Vector children = new Vector();

    public XMLTreeNode(String name, XMLTreeNode parent)
    {
        this.name = name;
        this.parent = parent;
    }

    public String getName()
    {
        return name;
    }

    public XMLTreeNode getParent()
    {
        return parent;
    }

    public Vector getChild()
    {
        return children;
    }

    public void addChild(XMLTreeNode child)
    {
        children.addElement(child);
    }

    public boolean isLeaf()
    {
        return children.isEmpty();
    }

    // The dotted paths, from this element's name on, of every leaf element below it.
    public Vector getLeaf()
    {
        Vector paths = new Vector();
        for (int i = 0; i < children.size(); i++)
            ((XMLTreeNode) children.elementAt(i)).collectLeaves(name + ".", paths);
        return paths;
    }

    private void collectLeaves(String prefix, Vector paths)
    {
        String path = prefix + name;
        if (isLeaf())
        {
            if (!paths.contains(path))
                paths.addElement(path);
        }
        else
        {
            for (int i = 0; i < children.size(); i++)
                ((XMLTreeNode) children.elementAt(i)).collectLeaves(path + ".", paths);
        }
    }

    public String toString()
    {
        return name;
    }
}
