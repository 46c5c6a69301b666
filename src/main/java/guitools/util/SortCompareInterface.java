package guitools.util;

/**
 * a interface, define three methods to compare, it is used by guitools.util.MiniSort
 */
public interface SortCompareInterface {
    /**
     * true if str1 >= str2
     */

    public boolean isLargerOrEqual(Object str1, Object str2);

    /**
     * true if str1 <= str2
     */

    public boolean isLessOrEqual(Object str1, Object str2);

    /**
     * true if str1 needs exchanging
     */

    public boolean isExchangeSortOrder(Object str1, Object str2);
}
