/*
 * Base for one object's reversible property change, applied or reversed by doAtomicAction.
 */
package com.mirevo.designer.convert.editor;

import jet.controls.JetObject;

public abstract class AtomicPropertyDoAction
{
  protected JetObject actionObject = null;

  public JetObject getAtomicDoActionObject()
  {
    return actionObject;
  }

  public abstract void doAtomicAction();

  public abstract void dump();

}
