/*
 * Tells whether the owner of this object can be copied.
 */
package com.mirevo.designer.jec;

public interface IOwnerCopy
{
  boolean canBeCopy();
}
