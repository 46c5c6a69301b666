/*
 * Reports a flow container's width and height, and fixes MARGIN at 0.
 */
package com.mirevo.designer.jec;

public interface IFlowContainer {
  public final static int MARGIN = 0;

  public int getFlowContainerWidth();

  public int getFlowContainerHeight();
}
