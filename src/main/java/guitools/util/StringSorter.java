/*
 * Sorts a String array in place with a recursive quicksort around the middle element. With flag
 * true, comparisons use upper-cased copies, so the order ignores case while the stored strings
 * keep their original case.
 */
package guitools.util;

/**
 * This class sorts the list of string array;
 */


public class StringSorter {
    public static void sortString(String[] id) {
        sortString(id, 0, id.length - 1, false);
    }

    public static void sortString(String[] id, boolean flag) {
        sortString(id, 0, id.length - 1, flag);
    }

    /**
     * low and high are inclusive indexes. When high <= low nothing happens, for example an empty
     * array gives high = -1.
     */
    public static void sortString(String[] id, int low, int high, boolean flag) {
        int i = low;
        int j = high;
        if (high > low) {
            String med = id[(low + high) / 2];
            if (flag)
                med = med.toUpperCase();
            while (i <= j) {
                String p = (flag) ? id[i].toUpperCase() : id[i];
                // The i < high and j > low bounds keep both scans inside the range even when the
                // pivot is the extreme value.
                while ((i < high) && (p.compareTo(med) < 0)) {
                    i++;
                    p = (flag) ? id[i].toUpperCase() : id[i];
                }
                String g = (flag) ? id[j].toUpperCase() : id[j];
                while ((j > low) && (g.compareTo(med) > 0)) {
                    j--;
                    g = (flag) ? id[j].toUpperCase() : id[j];
                }
                // Once i and j have crossed, low..j and i..high are the two parts left to sort,
                // and each is recursed into only if it holds more than one element.
                if (i <= j) {
                    swap(id, i, j);
                    i++;
                    j--;
                }
            }
            if (low < j)
                sortString(id, low, j, flag);
            if (i < high)
                sortString(id, i, high, flag);
        }
    }

    private static void swap(String[] id, int i, int j) {
        String temp = id[i];
        id[i] = id[j];
        id[j] = temp;
    }
}
