/*
 * Reports a component's minimum size and compares a given width or height against that minimum.
 */
package com.mirevo.designer.jec;

import java.awt.Dimension;

public interface IComponentSizeCapability {
  public Dimension getComponentMinimumSize();

  public int compareComponentMinimumWidth(int x);

  public int compareComponentMinimumHeight(int y);
}
