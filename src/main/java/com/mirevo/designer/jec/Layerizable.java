/*
 * Gets and sets a layer name and a layer index.
 */
package com.mirevo.designer.jec;

public interface Layerizable {
  void setLayerName(String name);
  String getLayerName();
  void setLayerIndex(int layerindex);
  int getLayerIndex();
}
