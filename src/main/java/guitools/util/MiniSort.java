package guitools.util;

import com.mirevo.util.JWLog;

import java.io.File;
import java.util.Vector;

/**
 * MiniSort class, it provides a method to do shell sort.
 */

public class MiniSort implements SortCompareInterface {
    /**
     * the array that need sorting
     */
    private Vector elements;

    /**
     * provide two method to compare
     */
    private SortCompareInterface comparator = null;

    /**
     * some option
     */
    private boolean reverse = false;
    private boolean ignoreCase = true;


    /**
     * MiniSort constructor
     *
     * @param v               the array that need sorting
     * @param comparator      if the value of comparator is null, the program will use the default
     *                        compare method of MiniSort
     * @param reverse         a boolean value, specify a sorting manner
     * @param ignoreCase      whether skip the case or not
     */
    public MiniSort(Vector v, SortCompareInterface comparator, boolean reverse, boolean ignoreCase) {
        // The vector is sorted in place, so getResult returns the same object the caller passed
        // in.
        elements = v;
        this.comparator = comparator;
        this.reverse = reverse;
        this.ignoreCase = ignoreCase;
        // With no comparator given, this instance compares, using the reverse and ignoreCase
        // flags.
        if (this.comparator == null) {
            this.comparator = this;
        }


    }

    /**
     * MiniSort constructor, ignoring case.
     */
    public MiniSort(Vector v, SortCompareInterface comparator, boolean reverse) {
        this(v, comparator, reverse, true);
    }

    /**
     * MiniSort constructor, in ascending order ignoring case.
     */
    public MiniSort(Vector v, SortCompareInterface comparator) {
        this(v, comparator, false);
    }

    /**
     * sort.
     *
     * @return the vector array sorted.
     */
    public Vector getResult() {
        if (elements == null || comparator == null) {
            return elements;
        }
        int size = elements.size();
        if (size < 2) {
            return elements;
        }
        // Builds Hibbert gaps 2^k-1 until one reaches size; e.g. size 10 gives 1, 3, 7, 15. The
        // last gap is dropped and the rest are reversed to 7, 3, 1, so the final pass always uses
        // gap 1. Thirty-two slots are enough for any int size.
        int[] incr = new int[32];
        int random = 0;
        int length = 1;
        while (true) {
            length <<= 1;
            incr[random] = length - 1;
            if (length - 1 >= size) {
                break;
            }
            random++;
        }
        int len = random;
        int[] ten = new int[len];

        for (int i = len - 1, j = 0; i >= 0; i--, j++) {
            ten[j] = incr[i];
        }
        int pos = 0;
        int incre;
        do {
            incre = ten[pos];
            // Gapped insertion sort. An element moves left while the comparator says it belongs
            // before its neighbour one gap away.
            for (int m = 0; m < incre; m++) {
                for (int k = m + incre; k < size; k += incre) {
                    length = k;
                    Object obj = elements.elementAt(length);
                    while (length >= incre) {
                        if (comparator.isExchangeSortOrder(obj, elements.elementAt(length - incre))) {
                            elements.setElementAt(elements.elementAt(length - incre), length);
                            length -= incre;
                        } else {
                            break;
                        }
                    }
                    elements.setElementAt(obj, length);
                }
            }
            pos++;
        } while (incre > 1);
        return elements;
    }

    /**
     * actually, this method compare nothing and always returns false;
     * the sorting relies on isExchangeSortOrder(Object, Object).
     */
    @Override
    public boolean isLargerOrEqual(Object str1, Object str2) {
        return false;
    }

    /**
     * actually, this method compare nothing and always returns false;
     * the sorting relies on isExchangeSortOrder(Object, Object).
     */
    @Override
    public boolean isLessOrEqual(Object str1, Object str2) {
        return false;
    }

    /**
     * the main compare method
     *
     * @return true if o1 should be placed before o2: o1 larger than o2 when
     * reversed, o1 less than o2 otherwise
     */
    @Override
    public boolean isExchangeSortOrder(Object o1, Object o2) {
        try {
            // Null elements never move. The String branch casts o2 as well, so mixing a String
            // with a non-String ends in the catch and counts as "do not move".
            if (o1 == null || o2 == null)
                return false;
            String str1 = null;
            String str2 = null;
            if (o1 instanceof String) {
                str1 = (String) o1;
                str2 = (String) o2;
            } else if ((o1 instanceof File) && (o2 instanceof File)) {
                str1 = ((File) o1).getName();
                str2 = ((File) o2).getName();
            } else {
                str1 = o1.toString();
                str2 = o2.toString();
            }
            if (ignoreCase) {
                str1 = str1.toUpperCase();
                str2 = str2.toUpperCase();
            }
            int ret = 0;
            // Strict comparison keeps equal keys in order within one pass, but shell sort as a
            // whole is not stable.
            if (reverse) {
                ret = str1.compareTo(str2);
                if (ret > 0) {
                    return true;
                }
                return false;
            }
            ret = str1.compareTo(str2);
            if (ret >= 0) {
                return false;
            }
            return true;
        }
        catch (Throwable th) {
            if (JWLog.isError(2)) {
                JWLog.error(2, th);
            }
            return false;
        }
    }


    /**
     * the default sort method
     *
     * @param v          ,the vector need sorting
     * @param comparator default value is this
     * @param reverse    false is the default value
     * @param ignoreCase true is the default value
     * @see #MiniSort
     */
    public static Vector sort(Vector v, SortCompareInterface comparator, boolean reverse, boolean ignoreCase) {

        MiniSort ms = new MiniSort(v, comparator, reverse, ignoreCase);
        return ms.getResult();

    }

    /**
     * the default sort method
     *
     * @see #MiniSort
     */
    public static Vector sort(Vector elements, SortCompareInterface comparator, boolean reverse) {
        return sort(elements, comparator, reverse, true);
    }

    /**
     * the default sort method
     *
     * @see #MiniSort
     */
    public static Vector sort(Vector elements, SortCompareInterface comparator) {
        return sort(elements, comparator, false);
    }


    /**
     * the default sort method
     *
     * @see #MiniSort
     */
    public static Vector sort(Vector elements, boolean reverse, boolean ignoreCase) {

        return sort(elements, null, reverse, ignoreCase);
    }


    /**
     * the default sort method
     *
     * @see #MiniSort
     */
    public static Vector sort(Vector elements) {

        return sort(elements, false, true);

    }

}
