/*
 * Notified with the source container when a page body's size changes.
 */
package com.mirevo.designer.jec;

import java.awt.Container;

public interface PageBodySizeListener {
  public void bodySizeChange(Container source);
}
