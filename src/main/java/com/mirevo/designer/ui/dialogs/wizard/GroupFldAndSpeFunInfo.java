/*
 * Holds a group field name, a special-function label and a SpecialFunction object, with getters
 * and setters for each; toString joins the two strings for display.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import jet.report.specialFunc.SpecialFunction;

public class GroupFldAndSpeFunInfo
{
  private String groupFld;
  private String speFun;
  private SpecialFunction specialFunction;

  public GroupFldAndSpeFunInfo(String groupFld, String speFun, SpecialFunction specialFunction)
  {
    this.groupFld = groupFld;
    this.speFun = speFun;
    this.specialFunction = specialFunction;
  }

  public void setGroupFld(String groupFld)
  {
    this.groupFld = groupFld;
  }

  public String getGroupFld()
  {
    return groupFld;
  }

  public void setSpeFun(String speFun)
  {
    this.speFun = speFun;
  }

  public String getSpeFun()
  {
    return speFun;
  }

  /**
   * Null fields are replaced with "" in the object itself. The two strings are then joined with a
   * space and trimmed, so groupFld "Region" with a null speFun gives "Region".
   */
  public String toString()
  {
    if (groupFld == null)
    {
      groupFld = "";
    }
    if (speFun == null)
    {
      speFun = "";
    }
    String temp = groupFld + " " + speFun;
    return temp.trim();
  }

  public void setSpecialFunction(SpecialFunction specialFunction)
  {
    this.specialFunction = specialFunction;
  }

  public SpecialFunction getSpecialFunction()
  {
    return specialFunction;
  }
}
