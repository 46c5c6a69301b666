/*
 * Tells whether flow properties are enabled for the implementing object.
 */
package com.mirevo.designer.jec;

public interface IFlowPropertySource {
  public boolean enableFlowProperties();
}
