// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.util.Vector;

import jet.controls.JetObject;

// Walks a report object tree in preorder: the root first, each object before its children, the
// children in order. The flag the callers give (false) is kept and changes nothing here.
public class TreeIterater
{
    private Object root;
    private boolean flag;
    private Vector pending = new Vector();

    public TreeIterater(Object root, boolean flag)
    {
        this.root = root;
        this.flag = flag;
        reset();
    }

    // The next object of the tree, or null at the end.
    public Object next()
    {
        if (pending.isEmpty())
            return null;
        Object next = pending.remove(pending.size() - 1);
        if (next instanceof JetObject)
        {
            Vector children = ((JetObject) next).getChildren();
            for (int i = children.size() - 1; i >= 0; i--)
                pending.add(children.elementAt(i));
        }
        return next;
    }

    public void reset()
    {
        pending.clear();
        pending.add(root);
    }
}
