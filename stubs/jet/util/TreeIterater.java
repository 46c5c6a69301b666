// Stand-in for the report engine's utilities; it walks no report tree here; the engine is not part of this project.
package jet.util;

public class TreeIterater
{
    private Object root;
    private boolean includeRoot;

    public TreeIterater(Object root, boolean includeRoot)
    {
        this.root = root;
        this.includeRoot = includeRoot;
    }

    // The next object of the tree, or null at the end.
    public Object next()
    {
        return null;
    }

    public void reset()
    {
    }
}
