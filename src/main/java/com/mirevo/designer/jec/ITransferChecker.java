/*
 * Decides whether a given model object may be transferred.
 */
package com.mirevo.designer.jec;

public interface ITransferChecker
{
  boolean canTransfer(Object model);
}
