/*
 * Gives a component read and write access to its root container.
 */
package com.mirevo.designer.jec;

public interface IContainer
{
  IRootContainer getRootContainer();

  void setRootContainer(IRootContainer container);
}
