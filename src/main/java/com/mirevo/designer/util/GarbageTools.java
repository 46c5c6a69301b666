package com.mirevo.designer.util;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetProperty;
import jet.report.specialFunc.SpecialFunction;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.universe.summary.JetUSpecFuncInfo;

/**
 * Helpers shared by the wizards: the initial properties of the fields made from catalog
 * resources, and the special (group by) functions offered for the data types.
 */
public class GarbageTools
{
  /** The entry of the special function lists meaning "group by the values themselves". */
  public static final String NONE = "None";

  /** The entry of the special function lists that opens the customizing dialog. */
  public static final String CUSTOMIZE = "Customize...";

  /**
   * Returns the properties that are set on the catalog field, by property name, to start the
   * report field made from it with.
   */
  public static Hashtable copyInitProperties(JetUResourceField field)
  {
    Hashtable ht = new Hashtable();
    String[] names = field.getPropNames();
    // A null name list gives an empty table.
    for (int i = 0; names != null && i < names.length; i++)
    {
      JetProperty prop = field.getPropertyByName(names[i]);
      Object value = prop == null ? null : prop.getValue();
      // Only properties with a non-empty value are kept. The table stores prop.toString(), not the
      // value itself, and Hashtable rejects null values, so the null check is also what keeps put
      // from throwing.
      if (value != null && value.toString().length() > 0)
        ht.put(names[i], prop.toString());
    }
    return ht;
  }

  public static Hashtable copyInitProperties(JetUSummary summary)
  {
    return copyInitProperties((JetUResourceField) summary);
  }

  /**
   * The special functions offered for string, number and date-time fields: grouping by the
   * values, or a customized grouping.
   */
  public static String[] getStringFunctions()
  {
    // Each call returns a new array, so a caller may change its copy without affecting the others.
    return new String[] { NONE, CUSTOMIZE };
  }

  public static String[] getNumberFunctions()
  {
    return new String[] { NONE, CUSTOMIZE };
  }

  public static String[] getDataTimeFunctions()
  {
    return new String[] { NONE, CUSTOMIZE };
  }

  /**
   * Returns the special function of a list entry for a field of the SQL type; null for NONE,
   * which groups by the values, and for the entries made by the customizing dialogs, which the
   * callers build themselves.
   */
  public static SpecialFunction getSpecialFunction(String name, int sqlType)
  {
    return null;
  }

  /**
   * Returns the special function of a catalog summary's special function; null when it groups by
   * the values.
   */
  public static SpecialFunction getSpecialFunction(JetUSpecFuncInfo info, int sqlType)
  {
    return null;
  }

  /**
   * Returns the catalog special function of a list entry; null for NONE.
   */
  public static JetUSpecFuncInfo getSpecialFunctionInfo(String name)
  {
    return null;
  }

  /**
   * Returns the catalog special function of a report special function; null for none.
   */
  public static JetUSpecFuncInfo getSpecialFunctionInfo(SpecialFunction function)
  {
    return null;
  }

  /**
   * A table is complex when a level of it holds more than one group, so that its structure is
   * no plain list of nested groups.
   * @param deep true to look at the nested levels too, false for the top level only
   */
  public static boolean isComplexReport(TableInfo table, boolean deep)
  {
    // A null table is not complex.
    return table != null && isComplex(table.getChildren(), deep);
  }

  private static boolean isComplex(Vector children, boolean deep)
  {
    if (children == null)
      return false;
    int groups = 0;
    for (int i = 0; i < children.size(); i++)
    {
      Object child = children.get(i);
      if (child instanceof GroupInfo)
      {
        groups++;
        // With deep, a nested level holding two groups makes the table complex even when the top
        // level holds one. Example: top [G1] with G1 holding [G2, G3] is complex when deep, not
        // complex otherwise.
        if (deep && isComplex(((GroupInfo) child).getChildren(), true))
          return true;
      }
    }
    // Children that are not groups are not counted.
    return groups > 1;
  }
}
