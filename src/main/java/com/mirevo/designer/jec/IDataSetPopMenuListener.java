/*
 * Asked to show a popup menu for a target object at a given mouse event.
 */
package com.mirevo.designer.jec;

import java.awt.event.MouseEvent;

public interface IDataSetPopMenuListener {
  public void showPopMenu(Object target, MouseEvent e);
}
