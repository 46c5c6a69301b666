// Stand-in for the report engine's XML structure model; the engine is not part of this project.
package jet.xml.model;

import java.util.Hashtable;
import java.util.Vector;

public class ElementNode
{
    // Separates the names in a node's full path.
    public static String pathDelimer = ".";

    protected String name;
    protected ElementNode parent;
    protected Vector children = new Vector();
    protected Vector value = new Vector();
    protected Hashtable attributs = new Hashtable();
    protected Object object;

    public ElementNode(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }

    public void appendChild(ElementNode node)
    {
        children.add(node);
        node.parent = this;
    }

    public void addAttribute(AttValuesNode node)
    {
        attributs.put(node.getName(), node);
    }

    public Vector getChildren()
    {
        return children;
    }

    public Hashtable getAttributs()
    {
        return attributs;
    }

    public ElementNode findChildByName(String childName)
    {
        for (int i = 0; i < children.size(); i++)
            if (((ElementNode) children.elementAt(i)).getName().equals(childName))
                return (ElementNode) children.elementAt(i);
        return null;
    }

    public boolean isLeaf()
    {
        return children.isEmpty();
    }

    // The leaf elements and the attributes under this node.
    public Vector getLeaf()
    {
        Vector leaves = new Vector(attributs.values());
        for (int i = 0; i < children.size(); i++)
        {
            ElementNode child = (ElementNode) children.elementAt(i);
            if (child.isLeaf())
                leaves.add(child);
            else
                leaves.addAll(child.getLeaf());
        }
        return leaves;
    }

    public String getFullPath()
    {
        return getFullPath(this);
    }

    public static String getFullPath(ElementNode node)
    {
        return node.parent == null ? node.name : getFullPath(node.parent) + pathDelimer + node.name;
    }

    public Object getObject()
    {
        return object;
    }

    public void setObject(Object object)
    {
        this.object = object;
    }
}
