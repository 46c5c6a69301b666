/*
 * Reports layout limits: static flow only, absolute only, page editing support, and tabular-only
 * container.
 */
package com.mirevo.designer.jec;

public interface ILayoutCapability {
  public boolean isOnlyStaticFlow();

  public boolean isOnlyAbsolute();

  public boolean pageNoSupportEdit();

  public boolean isTabularOnlyContainer();
}
