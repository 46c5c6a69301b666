/*
 * Ties a composite container to a single cell: setCell makes the cell the only entry of
 * layerContainers and adds it as a child if it has no parent yet, and isBlock reports false.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

public abstract class ESubstantiveContainer extends ECompositeContainer {

	private static final long serialVersionUID = -4930612702681656984L;

	protected ESubstantiveContainerCell cell;

  public ESubstantiveContainer(ModelPeer control) {
    super(control);
  }

  public void setCell(ESubstantiveContainerCell container) {
    this.cell = container;
    layerContainers.clear();
    layerContainers.add(container);
    if (container.getParent() == null){
      add(container);
    }
  }
  
  @Override
  public boolean isBlock(){
    return false;
  }
  
  public ESubstantiveContainerCell getCell(){
    return this.cell;
  }
}
