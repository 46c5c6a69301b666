/*
 * Reports whether the margin can be moved on this object.
 */
package com.mirevo.designer.jec;

public interface IRulerCapability {
  public boolean canMoveMargin();
}
