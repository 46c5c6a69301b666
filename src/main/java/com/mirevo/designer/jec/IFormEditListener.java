/*
 * Receives mouse clicks on a form and updates the states of an EForm's reference elements, with or
 * without a reset.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.jec.ecomponents.EForm;

import java.awt.event.MouseEvent;

public interface IFormEditListener {
  public void mouseClicked(MouseEvent e);

  public void updateRefElementsState(EForm epage, boolean reset);
}
