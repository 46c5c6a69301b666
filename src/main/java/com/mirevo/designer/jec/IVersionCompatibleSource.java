/*
 * Reports whether a report has the Ver7 structure and whether the object can be a marker.
 */
package com.mirevo.designer.jec;

public interface IVersionCompatibleSource {

  public boolean isVer7StructureReport();
  
  public boolean canbeMarker(); 
}
