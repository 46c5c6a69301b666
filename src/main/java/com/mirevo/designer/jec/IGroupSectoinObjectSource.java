/*
 * Tells whether an object is a group section object and whether one can be inserted.
 */
package com.mirevo.designer.jec;

public interface IGroupSectoinObjectSource {
  public boolean isGroupSectionObject();

  public boolean canInsertGroupSectionObject();
}
