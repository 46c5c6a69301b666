// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.util.Hashtable;
import java.util.Iterator;

public class IntKeyHashtable
{
    private Hashtable table;

    public IntKeyHashtable()
    {
        table = new Hashtable();
    }

    public IntKeyHashtable(int capacity)
    {
        table = new Hashtable(Math.max(capacity, 1));
    }

    public Object put(int key, Object value)
    {
        return table.put(Integer.valueOf(key), value);
    }

    public Object get(int key)
    {
        return table.get(Integer.valueOf(key));
    }

    public IntVector keys()
    {
        IntVector keys = new IntVector(Math.max(table.size(), 1));
        for (Iterator i = table.keySet().iterator(); i.hasNext();)
            keys.addElement(((Integer) i.next()).intValue());
        return keys;
    }

    public int size()
    {
        return table.size();
    }
}
