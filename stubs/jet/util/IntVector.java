// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public class IntVector
{
    private int[] data;
    private int count;

    public IntVector()
    {
        this(10);
    }

    public IntVector(int capacity)
    {
        data = new int[Math.max(capacity, 1)];
    }

    public void addElement(int value)
    {
        if (count == data.length)
            data = java.util.Arrays.copyOf(data, count * 2);
        data[count++] = value;
    }

    public int elementAt(int index)
    {
        if (index >= count)
            throw new ArrayIndexOutOfBoundsException(index);
        return data[index];
    }

    public int indexOf(int value)
    {
        for (int i = 0; i < count; i++)
            if (data[i] == value)
                return i;
        return -1;
    }

    public boolean contains(int value)
    {
        return indexOf(value) >= 0;
    }

    public boolean removeElement(int value)
    {
        int i = indexOf(value);
        if (i < 0)
            return false;
        System.arraycopy(data, i + 1, data, i, count - i - 1);
        count--;
        return true;
    }

    public int[] getAllElements()
    {
        return java.util.Arrays.copyOf(data, count);
    }

    public int size()
    {
        return count;
    }
}
