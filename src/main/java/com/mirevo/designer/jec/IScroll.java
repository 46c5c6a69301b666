/*
 * Supplies scroll insets and scrolls a parent component from a current point toward a target x and
 * y.
 */
package com.mirevo.designer.jec;

import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;

public interface IScroll {
  public Insets getScrollInsets();

  public void adjustScroll(JComponent parent, Point current, int moveToX, int moveToY);
}
