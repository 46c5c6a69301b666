/*
 * Saves and restores design status, either the current status or one chosen by a flag.
 */
package com.mirevo.designer.jec;

public interface IMemento {
  public void saveCurrentDesignStatus();

  public void restoreCurrentDesignStatus();

  public void saveDesignStatus(int flag);

  public void restoreDesignStatus(int flag);
}
