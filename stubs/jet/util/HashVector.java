// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// A vector of keys in the order they were put, each with a value kept in a table; an index
// reads the key at that place.
public class HashVector extends Vector
{
    private Hashtable table = new Hashtable();

    public HashVector()
    {
    }

    public HashVector(int capacity)
    {
        super(capacity);
    }

    public Object put(Object key, Object value)
    {
        if (!table.containsKey(key))
            addElement(key);
        return table.put(key, value);
    }

    // Puts the pair with its key at the given place in the order.
    public Object putAt(Object key, Object value, int index)
    {
        removeElement(key);
        insertElementAt(key, Math.min(index, size()));
        return table.put(key, value);
    }

    public Object get(Object key)
    {
        return table.get(key);
    }

    public boolean remove(Object key)
    {
        table.remove(key);
        return removeElement(key);
    }

    public Object remove(int index)
    {
        Object key = super.remove(index);
        table.remove(key);
        return key;
    }

    public Enumeration keys()
    {
        return elements();
    }

    public void clear()
    {
        super.clear();
        table.clear();
    }
}
