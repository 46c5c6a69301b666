/*
 * Settings for a drawing grid: whether it is shown, whether positions snap to it, its dot color
 * and its size.
 */
package com.mirevo.designer.jec;

import java.awt.Color;

public interface GridControl
{
  void setShowGrid(boolean show);

  boolean isShowGrid();

  void setSnapToGrid(boolean snap);

  boolean isSnapToGrid();

  void setDotColor(Color color);

  Color getDotColor();

  void setGridSize(int size);

  int getGridSize();
}
