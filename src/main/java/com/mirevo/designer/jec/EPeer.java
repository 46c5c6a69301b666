/*
 * An adaptable peer that also exposes its ModelPeer.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.core.runtime.IAdaptable;

public interface EPeer extends IAdaptable {
  ModelPeer getModelPeer();
}
