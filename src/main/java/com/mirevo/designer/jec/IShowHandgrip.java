/*
 * Shows or hides a given MHandgrip.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.jec.markers.MHandgrip;

public interface IShowHandgrip
{
  public void setHandgripVisible(MHandgrip handgrip, boolean visible);
}
