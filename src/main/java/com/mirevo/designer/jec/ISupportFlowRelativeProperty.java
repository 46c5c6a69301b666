/*
 * Tells whether the object supports the flow relative property.
 */
package com.mirevo.designer.jec;

public interface ISupportFlowRelativeProperty {
  public boolean supportFlowRelativeProperty();
}
