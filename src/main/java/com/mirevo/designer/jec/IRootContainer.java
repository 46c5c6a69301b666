/*
 * Exposes the vertical scroll bar, the horizontal scroll bar and the viewport of the root
 * container.
 */
package com.mirevo.designer.jec;

import javax.swing.JScrollBar;
import javax.swing.JViewport;

public interface IRootContainer {
  public JScrollBar getVScrollBar();

  public JScrollBar getHScrollBar();

  public JViewport getViewport();
}
