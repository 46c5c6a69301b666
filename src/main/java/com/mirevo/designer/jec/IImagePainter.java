/*
 * Image painter settings: a scaling mode taken from the SCALINGMODE constants, a maximum scaling
 * ratio, an original-size flag, a display size and a rotation. ImagePaintingTool.getScalingSize
 * interprets the same mode values.
 */
package com.mirevo.designer.jec;

import java.awt.Dimension;

public interface IImagePainter {
  public static final int SCALINGMODE_ACTUALSIZE = 0;
  public static final int SCALINGMODE_FITIMAGE = 1;
  public static final int SCALINGMODE_FITWIDTH = 2;
  public static final int SCALINGMODE_FITHEIGHT = 3;
  public static final int SCALINGMODE_CUSTOMSIZE = 4;

  void setScalingMode(int size);

  void setMaxScalingRatio(float ratio);

  void setIsOriginalSize(boolean isOriginSize);

  void setDisplaySize(Dimension size);

  void setRotation(int rotation);
}
