package guitools.util;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class MiniSortTest {
    @Test
    public void sortsAVectorOfMoreThanAMillionElements() {
        // The size is above a million, so the sort must handle a vector this large within the
        // test.
        int size = 1100000;
        Vector v = new Vector(size);
        for (int i = 0; i < size; i++)
            v.add(Integer.valueOf(i));
        // Replacing 0 puts the largest value first, so the smallest becomes 1. A correct sort must
        // carry the first element all the way to the end.
        v.set(0, Integer.valueOf(size));
        SortCompareInterface ascending = new SortCompareInterface() {
            public boolean isLargerOrEqual(Object a, Object b) {
                return ((Integer) a).intValue() >= ((Integer) b).intValue();
            }

            public boolean isLessOrEqual(Object a, Object b) {
                return ((Integer) a).intValue() <= ((Integer) b).intValue();
            }

            public boolean isExchangeSortOrder(Object a, Object b) {
                return ((Integer) a).intValue() < ((Integer) b).intValue();
            }
        };
        Vector sorted = new MiniSort(v, ascending).getResult();
        // Expected order: 1 first, 1100000 at index size - 1.
        assertEquals(Integer.valueOf(1), sorted.get(0));
        assertEquals(Integer.valueOf(size), sorted.get(size - 1));
    }
}
