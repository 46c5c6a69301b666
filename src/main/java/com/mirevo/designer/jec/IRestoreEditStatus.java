/*
 * Marks the start and the end of an editing session.
 */
package com.mirevo.designer.jec;

public interface IRestoreEditStatus {
  public void startEditing();

  public void stopEditing();
}
