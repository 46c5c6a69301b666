/*
 * Supplies a data set name and says whether the data is inherited.
 */
package com.mirevo.designer.jec;

public interface IDataContainerSource
{
  public String getDataSetName();

  public boolean isInherit();
}
