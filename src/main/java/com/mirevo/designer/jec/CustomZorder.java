/*
 * Extends Zorder so layers can be added as components, and removed or selected by name.
 */
package com.mirevo.designer.jec;

import javax.swing.JComponent;

public interface CustomZorder extends Zorder
{
  public void addLayer(JComponent comp);

  public void removeLayer(String layerName);

  public void selectLayer(String layerName);
}
