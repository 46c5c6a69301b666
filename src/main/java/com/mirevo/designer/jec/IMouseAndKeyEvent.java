/*
 * Gathers the key, mouse and mouse-motion callbacks into one interface. It does not extend the AWT
 * listener interfaces, so an implementer is not itself registrable as an AWT listener.
 */
package com.mirevo.designer.jec;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public interface IMouseAndKeyEvent {
  // key event listener to reponse the enter and esc key
  public void keyTyped(KeyEvent e);

  public void keyPressed(KeyEvent e);

  public void keyReleased(KeyEvent e);

  public void mouseClicked(MouseEvent e);

  public void mouseEntered(MouseEvent e);

  public void mouseExited(MouseEvent e);

  public void mousePressed(MouseEvent e);

  public void mouseReleased(MouseEvent e);

  public void mouseDragged(MouseEvent e);

  public void mouseMoved(MouseEvent e);
}
