/*
 * Runs find, replace and replace-all using options from an IFindArgumentProducer.
 */
package com.mirevo.designer.jec;

public interface ITextProducer {

  public void find(IFindArgumentProducer arg);

  public void replace(IFindArgumentProducer arg);

  public void replaceAll(IFindArgumentProducer arg);
}
