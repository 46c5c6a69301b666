package com.mirevo.designer.jec;

import com.mirevo.designer.jec.ecomponents.EComponentPainter;

/**
 * Gives the painter that draws a custom component.
 */
public interface IMultiValue {
  // each custom component must have a relative EComponentPainter
  public EComponentPainter getRenderComponent();
}
