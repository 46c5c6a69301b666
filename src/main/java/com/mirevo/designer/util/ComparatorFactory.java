package com.mirevo.designer.util;

import java.util.Comparator;

/**
 * Comparators for the values of a data type, by the type's name.
 */
public class ComparatorFactory
{
  /**
   * Compares numbers (Number objects or numeric text) by value; what is not a number sorts after
   * the numbers, by its text.
   */
  private static final Comparator NUMBER = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      // Numeric text is trimmed first, so "10" and " 9" compare as 10 > 9, not as text.
      Double d1 = toNumber(o1), d2 = toNumber(o2);
      if (d1 != null && d2 != null)
        return d1.compareTo(d2);
      if (d1 != null)
        return -1;
      if (d2 != null)
        return 1;
      // Two non-numbers, nulls included, fall back to text order.
      return STRING.compare(o1, o2);
    }
  };

  /** Compares the values' texts; null sorts first. */
  private static final Comparator STRING = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      // Null sorts before any value; two nulls are equal.
      if (o1 == null || o2 == null)
        return o1 == null ? (o2 == null ? 0 : -1) : 1;
      // Compares by character code, so case matters: "B" sorts before "a".
      return o1.toString().compareTo(o2.toString());
    }
  };

  private static Double toNumber(Object o)
  {
    // Long values above 2^53 lose precision as doubles and may compare equal.
    if (o instanceof Number)
      return Double.valueOf(((Number) o).doubleValue());
    if (o == null)
      return null;
    try
    {
      return Double.valueOf(o.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * Returns the comparator for the data type: by value for "Integer", "Number" and "Currency",
   * by text for the others.
   */
  public static Comparator getComparator(String dataType)
  {
    // A null or unknown type gives text order.
    if ("Integer".equalsIgnoreCase(dataType) || "Number".equalsIgnoreCase(dataType)
        || "Currency".equalsIgnoreCase(dataType))
      return NUMBER;
    return STRING;
  }
}
