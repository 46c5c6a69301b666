/*
 * Draws an image into a bounds rectangle, scaled by a scaling mode and rotated by a number of
 * degrees. The first drawPicture reads the image size, computes the target size with
 * getScalingSize, and then calls the second drawPicture. That overload rotates the Graphics about
 * the scaled image's center, draws the image stretched to the target size at the bounds' top-left
 * corner, and rotates back. getScalingSize is pure arithmetic and can be called on its own to size
 * an image.
 */
package com.mirevo.designer.jec;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public final class ImagePaintingTool {
  public static void drawPicture(Graphics g, Image image, Rectangle bounds,
                                 int display, float maxRatio,
                                 int rotation, ImageObserver imgObserver) {
    if (image == null)
        return;

    // Image.getWidth and getHeight return -1 while the size is still unknown. In that case, or
    // when either dimension is 0, nothing is drawn, so getScalingSize never gets a zero divisor.
    int width = image.getWidth(null);
    int height = image.getHeight(null);

    if (width != -1 && height != -1 && width != 0 && height != 0)
    {
      // The full bounds serve as the available area for scaling.
      Dimension itemSize = getScalingSize(bounds.width, bounds.height, width, height, display, maxRatio);
      drawPicture(g, image, bounds, display, maxRatio, rotation, imgObserver, itemSize);
    }
  }

  /**
   * The scale argument is a precomputed size, for example from getScalingSize. Only the top-left
   * corner of bounds is used here, not its width or height. g must be a Graphics2D because of the
   * casts below.
   */
  public static void drawPicture(Graphics g, Image image, Rectangle bounds, int display, float maxRatio,
                                 int rotation, ImageObserver imgObserver, Dimension scale) {
    if (image == null)
      return;
    
    // rotate around the center of the scaled image
   ((Graphics2D)g).rotate(rotation * Math.PI / 180, bounds.x + scale.width / 2,
        bounds.y + scale.height / 2);
    
    // Maps the whole source image, from (0,0) to its own width and height, onto a destination box
    // of size scale starting at the bounds' corner. For example, bounds at (10,20) with scale
    // 100x50 draws into (10,20)-(110,70) and rotates about (60,45). The following negative
    // rotation restores the caller's transform.
    g.drawImage(image, bounds.x, bounds.y,bounds.x + scale.width,bounds.y + scale.height,0,0,
      image.getWidth(null),image.getHeight(null), imgObserver);
    
    ((Graphics2D)g).rotate( -rotation * Math.PI / 180, bounds.x + scale.width / 2,
        bounds.y + scale.height / 2);
  }

  /**
   * Returns the drawn size for an imageWidth by imageHeight image inside an innerWidth by
   * innerHeight area. The maxRatio cap applies only to the fit-width and fit-height cases.
   */
  public static Dimension getScalingSize(int innerWidth, int innerHeight, int imageWidth, int imageHeight, int display, float maxRatio) {
    Dimension newSize = new Dimension(innerWidth, innerHeight);

    // An area with a zero dimension is returned unchanged, before any ratio is computed.
    if(innerWidth == 0 || innerHeight == 0)
        return newSize;

    // The aspect ratio is width over height, so a 200x100 image gives 2.0.
    float itemRatio = (float)imageWidth/(float)imageHeight;

   // Fit-image picks width or height fitting. An image ratio of 2.0 in a 300x200 area (ratio 1.5)
   // fits the width. An image ratio of 1.0 in that area fits the height.
   if(display==IImagePainter.SCALINGMODE_FITIMAGE){    
     if(itemRatio>=(float)innerWidth/(float)innerHeight){
       display = IImagePainter.SCALINGMODE_FITWIDTH;
     }else{
       display = IImagePainter.SCALINGMODE_FITHEIGHT;    
     }
   }
    switch (display)
    {
      // Custom size keeps the area's dimensions exactly as given.
      case IImagePainter.SCALINGMODE_CUSTOMSIZE:
       
        break;
      case IImagePainter.SCALINGMODE_FITWIDTH:
      {
        // This scale makes the image width equal to the area width. A positive maxRatio caps the
        // scale and shrinks the width to match; a value of 0 or less means no cap.
        float ratio = (float) innerWidth / imageWidth;
        if (maxRatio > 0 && ratio > maxRatio)
        {
          ratio = maxRatio;
          innerWidth = (int) (imageWidth * ratio);
        }
        // imageWidth / itemRatio equals imageHeight. So a 200x100 image in a width of 300 gets a
        // ratio of 1.5 and a height of 150. With maxRatio 1.2 the result is instead width 240 and
        // height 120. The casts truncate fractions.
        innerHeight = (int) (imageWidth / itemRatio * ratio);
        break;
      }
      case IImagePainter.SCALINGMODE_FITHEIGHT:
      {
        // Mirror of the width case: scale to the area height, capped by a positive maxRatio. For
        // example, a 100x200 image in a height of 300 gets a ratio of 1.5 and a width of 200 * 0.5
        // * 1.5 = 150.
        float ratio = (float) innerHeight / imageHeight;
        if (maxRatio > 0 && ratio > maxRatio)
        {
          ratio = maxRatio;
          innerHeight = (int) (imageHeight * ratio);
        }
        innerWidth = (int) (imageHeight * itemRatio * ratio);
        break;
      }
      // Actual size ignores the area and returns the image's own dimensions.
      case IImagePainter.SCALINGMODE_ACTUALSIZE:
        innerWidth = imageWidth;
        innerHeight = imageHeight;
        break;
      // Any unrecognized mode value falls back to the image's own size.
      default:
        innerWidth = imageWidth;
        innerHeight = imageHeight;
    }
    return new Dimension(innerWidth, innerHeight);
  }
}
