/*
 * Wraps any model object, hands node creation to the inherited build(Object), and returns that
 * same object from getModel.
 */
package com.mirevo.designer.convert.cbuilders;

public class BuilderNUObjectNode extends BuilderNUObject {

  private Object model ;
  public BuilderNUObjectNode(Object _Model) {
    model = _Model;
  }
  @Override
  public void build() {
    treeNode = build(model);
  }
  @Override
  public Object getModel() {
    return model;
  }


}
