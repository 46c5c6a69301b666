/*
 * Tells whether the owner of this object may be removed.
 */
package com.mirevo.designer.jec;

public interface IOwnerRemove
{
  boolean canbeRemoveOwner();
}
