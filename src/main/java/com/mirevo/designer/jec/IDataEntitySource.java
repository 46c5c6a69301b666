package com.mirevo.designer.jec;

import javax.swing.Icon;

/**
 * Names the data set, mapping and business layer an entity is bound to.
 */
public interface IDataEntitySource {
  public String getDataSetName();
  public String getRefMappingName();
  public String getRefBlName();
  //the icon displayed at the right side of entity title of the peer
  public Icon getDataMatchIcon();
}
