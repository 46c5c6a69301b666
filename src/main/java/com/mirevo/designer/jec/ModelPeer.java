/*
 * Returns the model object associated with the implementer.
 */
package com.mirevo.designer.jec;

public interface ModelPeer
{
  Object getModel();
}
