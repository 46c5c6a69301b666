/*
 * Provides a transparent, absolutely positioned layer container whose mouse and motion events go
 * to its parent, which must be an ECompositeContainer. Listeners are removed before
 * super.removeNotify, while the parent is still set.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

public abstract class ESubstantiveContainerCell extends ELayerContainer {

	private static final long serialVersionUID = 6901525738279096859L;

  public ESubstantiveContainerCell(ModelPeer control) {
    super(control);
    setLayout(null);
    setOpaque(false);
  }

  @Override
  public void addNotify() {
    super.addNotify();
    ECompositeContainer ecc = (ECompositeContainer) getParent();
    addMouseListener(ecc);
    addMouseMotionListener(ecc);
  }

  @Override
  public void removeNotify() {
    ECompositeContainer ecc = (ECompositeContainer) getParent();
    removeMouseListener(ecc);
    removeMouseMotionListener(ecc);
    super.removeNotify();
  }
}
