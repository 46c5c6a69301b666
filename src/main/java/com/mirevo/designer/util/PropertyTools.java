/*
 * Builds chart fill patterns from the background settings of a report body or a report section,
 * and turns a fill pattern back into a table of named string properties. getFillPattern picks a
 * builder by the object's type. Each builder switches on the background type: 0 is a solid colour,
 * 1 a texture, 2 a gradient and 3 an image. Positions stored as percentages become 0..1 fractions
 * with the Y axis flipped, and covertFillPattern applies the reverse mapping when it writes
 * positions back out. The two builders repeat the same logic for their two source types, so a
 * change to one usually belongs in the other too.
 */
package com.mirevo.designer.util;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartCustomizedPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartTexturePattern;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

import jet.naming.EnumerationConstant;
import jet.report.JetRptReportBody;
import jet.report.JetRptSection;
import jet.util.MiscTools;

public class PropertyTools
{
  /**
   * Returns null for null and for any object that is neither a report body nor a section, so
   * callers must handle a null pattern.
   */
  public static ChartFillPattern getFillPattern(Object pObj)
  {
    ChartFillPattern lPattern = null;
    if (pObj instanceof JetRptReportBody)
    {
      lPattern = bodyFillPattern((JetRptReportBody) pObj);
    }
    else if (pObj instanceof JetRptSection)
    {
      lPattern = sectionFillPattern((JetRptSection) pObj);
    }
    return lPattern;
  }

  /**
   * Any background type outside 0 to 3, or the image type with no loaded image, leaves the result
   * null.
   */
  private static ChartFillPattern bodyFillPattern(JetRptReportBody pReportBody)
  {
    ChartFillPattern lFillPattern = null;

    switch (pReportBody.getBackgroundType())
    {
      case 0:
        // The transparency property's value goes to setAlpha as it is, with no scaling, here and
        // in the other three cases.
        lFillPattern = new ChartColorPattern(pReportBody.backColor.get());
        ((ChartColorPattern) lFillPattern).setAlpha(pReportBody.getBackgroundTranpercentProperty().floatValue());
        break;
      case 1:
        // A texture needs the style index plus separate foreground and background colours, each
        // wrapped in its own colour pattern.
        lFillPattern = new ChartTexturePattern(pReportBody.getTextureStyle(),
                                               new ChartColorPattern(pReportBody.getTextureForegroundProperty().get()),
                                               new ChartColorPattern(pReportBody.getTextureBackgroundProperty().get()));
        ((ChartTexturePattern) lFillPattern).setAlpha(pReportBody.getBackgroundTranpercentProperty().floatValue());
        break;
      case 2:
        // Colour entries 0 and 1 are the start and end colours, and position entries 0 to 3 are
        // start X, start Y, end X and end Y in percent. For example, a start of (25, 20) becomes
        // the point (0.25, 0.8), because Y is measured from the opposite edge.
        lFillPattern = new ChartGradientPattern(pReportBody.getGradientStyle());
        ((ChartGradientPattern) lFillPattern).setStartColor(
                new ChartColorPattern(pReportBody.getGrandientColorProperties()[0].get()));
        ((ChartGradientPattern) lFillPattern).setEndColor(
                new ChartColorPattern(pReportBody.getGrandientColorProperties()[1].get()));
        ((ChartGradientPattern) lFillPattern).setStartPoint(
                new Point2D.Float(pReportBody.getGrandientPosProperties()[0].floatValue() / 100f,
                                  1 - pReportBody.getGrandientPosProperties()[1].floatValue() / 100f));
        ((ChartGradientPattern) lFillPattern).setEndPoint(
                new Point2D.Float(pReportBody.getGrandientPosProperties()[2].floatValue() / 100f,
                                  1 - pReportBody.getGrandientPosProperties()[3].floatValue() / 100f));
        ((ChartGradientPattern) lFillPattern).setAlpha(
                pReportBody.getBackgroundTranpercentProperty().floatValue());
        break;
      case 3:
        // The image object comes from the property's object slot and its name from the property's
        // string value; without an image object no pattern is made, even if a name is set.
        Image lImg = (Image) pReportBody.getBgImageProperty().getObject();
        String lImgName = pReportBody.getBgImageProperty().get();
        if (lImg != null)
        {
          // The section array holds X, Y, width and height in percent, and each becomes a
          // fraction, with Y flipped like the gradient points.
          float lX = pReportBody.getBackgroundImageSection()[0].floatValue() / 100;
          float lY = 1f - pReportBody.getBackgroundImageSection()[1].floatValue() / 100;
          float lW = pReportBody.getBackgroundImageSection()[2].floatValue() / 100;
          float lH = pReportBody.getBackgroundImageSection()[3].floatValue() / 100;
          // Width and height are clipped so the rectangle ends at 1. For example, X 60 and width
          // 50 give 0.6 + 0.5 > 1, so the width becomes 0.4; Y 30 gives 0.7, so a height of 50 is
          // clipped to 0.3.
          lW = lX + lW > 1 ? 1 - lX : lW;
          lH = lY + lH > 1 ? 1 - lY : lH;
          Rectangle2D.Float lRect = new Rectangle2D.Float(lX, lY, lW, lH);

          // covertFillPattern later uses this layout number as an index into
          // IMAGELAYOUT_STR_NAMES, so it must stay within that array's range.
          int lLayout = pReportBody.getBgImageLayout();
          float lTransparency = pReportBody.getBackgroundTranpercentProperty().floatValue();
          lFillPattern = new ChartCustomizedPattern(lImg, lRect, lLayout, lTransparency, lImgName);
        }
        break;
    }
    return lFillPattern;
  }

  /**
   * Same mapping as bodyFillPattern, but read from a section's properties; keep the two in step
   * when either changes.
   */
  private static ChartFillPattern sectionFillPattern(JetRptSection pSec)
  {
    ChartFillPattern lFillPattern = null;

    switch (pSec.getBackgroundType())
    {
      case 0:
        lFillPattern = new ChartColorPattern(pSec.backColor.get());
        ((ChartColorPattern) lFillPattern).setAlpha(pSec.getBackgroundTranpercentProperty().floatValue());
        break;
      case 1:
        lFillPattern = new ChartTexturePattern(pSec.getTextureStyle(),
                                               new ChartColorPattern(pSec.getTextureForegroundProperty().get()),
                                               new ChartColorPattern(pSec.getTextureBackgroundProperty().get()));
        ((ChartTexturePattern) lFillPattern).setAlpha(pSec.getBackgroundTranpercentProperty().floatValue());
        break;
      case 2:
        // Gradient positions use the same percent-to-fraction mapping with a flipped Y as the
        // report body.
        lFillPattern = new ChartGradientPattern(pSec.getGradientStyle());
        ((ChartGradientPattern) lFillPattern).setStartColor(
                new ChartColorPattern(pSec.getGrandientColorProperties()[0].get()));
        ((ChartGradientPattern) lFillPattern).setEndColor(
                new ChartColorPattern(pSec.getGrandientColorProperties()[1].get()));
        ((ChartGradientPattern) lFillPattern).setStartPoint(
                new Point2D.Float(pSec.getGrandientPosProperties()[0].floatValue() / 100f,
                                  1 - pSec.getGrandientPosProperties()[1].floatValue() / 100f));
        ((ChartGradientPattern) lFillPattern).setEndPoint(
                new Point2D.Float(pSec.getGrandientPosProperties()[2].floatValue() / 100f,
                                  1 - pSec.getGrandientPosProperties()[3].floatValue() / 100f));
        ((ChartGradientPattern) lFillPattern).setAlpha(pSec.getBackgroundTranpercentProperty().floatValue());
        break;
      case 3:
        Image lImg = (Image) pSec.getBgImageProperty().getObject();
        String lImgName = pSec.getBgImageProperty().get();
        if (lImg != null)
        {
          float lX = pSec.getBackgroundImageSection()[0].floatValue() / 100;
          float lY = 1f - pSec.getBackgroundImageSection()[1].floatValue() / 100;
          float lW = pSec.getBackgroundImageSection()[2].floatValue() / 100;
          float lH = pSec.getBackgroundImageSection()[3].floatValue() / 100;
          // Same clipping as for the report body, so the image rectangle never reaches past 1 in
          // either direction.
          lW = lX + lW > 1 ? 1 - lX : lW;
          lH = lY + lH > 1 ? 1 - lY : lH;
          Rectangle2D.Float lRect = new Rectangle2D.Float(lX, lY, lW, lH);

          int lLayout = pSec.getBgImageLayout();
          float lTransparency = pSec.getBackgroundTranpercentProperty().floatValue();
          lFillPattern = new ChartCustomizedPattern(lImg, lRect, lLayout, lTransparency, lImgName);
        }
        break;
    }

    return lFillPattern;
  }

  /**
   * Writes a pattern as string properties under keys such as BackgroundType and BGTransparency; a
   * null or unrecognised pattern gives an empty table. Alpha is multiplied by 100 before
   * String.valueOf, so an alpha of 0.5 is written as "50.0".
   */
  public static Hashtable covertFillPattern(ChartFillPattern pPattern)
  {
    Hashtable<String, String> lHashtable = new Hashtable<String, String>();
    if (pPattern instanceof ChartColorPattern)
    {
      ChartColorPattern lColorPattern = (ChartColorPattern) pPattern;
      // The BG_FILL_NAMES index in each branch matches the background type number that the
      // builders switch on, 0 to 3.
      lHashtable.put("BackgroundType", EnumerationConstant.BG_FILL_NAMES[0]);
      lHashtable.put("BGTransparency", String.valueOf(lColorPattern.getAlpha() * 100f));
      lHashtable.put("Background", MiscTools.mapColorToString(lColorPattern.getColor()));
    }
    else if (pPattern instanceof ChartTexturePattern)
    {
      ChartTexturePattern lTexturePattern = (ChartTexturePattern) pPattern;
      lHashtable.put("BackgroundType", EnumerationConstant.BG_FILL_NAMES[1]);
      lHashtable.put("BGTransparency", String.valueOf(lTexturePattern.getAlpha() * 100f));
      // getPattern must be a valid index into TEXTURESTYLE_STR_NAMES, or an
      // ArrayIndexOutOfBoundsException is thrown; the same holds for the gradient and layout name
      // arrays below.
      lHashtable.put("BGTextureStyle",
                     String.valueOf(EnumerationConstant.TEXTURESTYLE_STR_NAMES[lTexturePattern.getPattern()]));
      lHashtable.put("BGTextureBackground",
                     MiscTools.mapColorToString(lTexturePattern.getBackground().getColor()));
      lHashtable.put("BGTextureForeground",
                     MiscTools.mapColorToString(lTexturePattern.getForeground().getColor()));
    }
    else if (pPattern instanceof ChartGradientPattern)
    {
      ChartGradientPattern lGradientPattern = (ChartGradientPattern) pPattern;
      lHashtable.put("BackgroundType", EnumerationConstant.BG_FILL_NAMES[2]);
      lHashtable.put("BGTransparency", String.valueOf(lGradientPattern.getAlpha() * 100f));
      lHashtable.put("BGGradientStyle",
                     String.valueOf(EnumerationConstant.GRADIENTSTYLE_STR_NAMES[lGradientPattern.getPattern()]));
      lHashtable.put("BGGradientStartX",
                     String.valueOf(lGradientPattern.getStartPoint().getX() * 100d));
      // This undoes the Y flip: a stored Y of 0.8 is written as (1 - 0.8) * 100, which is close to
      // 20, and float rounding can leave extra digits in the string.
      lHashtable.put("BGGradientStartY",
                     String.valueOf((1 - lGradientPattern.getStartPoint().getY()) * 100d));
      lHashtable.put("BGGradientEndX",
                     String.valueOf(lGradientPattern.getEndPoint().getX() * 100d));
      lHashtable.put("BGGradientEndY",
                     String.valueOf((1 - lGradientPattern.getEndPoint().getY()) * 100d));
      lHashtable.put("BGGradientStartColor",
                     MiscTools.mapColorToString(lGradientPattern.getStartColor().getColor()));
      lHashtable.put("BGGradientEndColor",
                     MiscTools.mapColorToString(lGradientPattern.getEndColor().getColor()));
    }
    else if (pPattern instanceof ChartCustomizedPattern)
    {
      ChartCustomizedPattern lImagePattern = (ChartCustomizedPattern) pPattern;
      lHashtable.put("BGImgLayout",
                     EnumerationConstant.IMAGELAYOUT_STR_NAMES[lImagePattern.getLayout()]);
      lHashtable.put("BGImgSecX",
                     String.valueOf(lImagePattern.getAnchor().getX() * 100d));
      // The anchor goes through the same reverse mapping: X, width and height are multiplied by
      // 100, and Y is flipped back before scaling.
      lHashtable.put("BGImgSecY",
                     String.valueOf((1 - lImagePattern.getAnchor().getY()) * 100d));
      lHashtable.put("BGImgSecW",
                     String.valueOf(lImagePattern.getAnchor().getWidth() * 100d));
      lHashtable.put("BGImgSecH",
                     String.valueOf(lImagePattern.getAnchor().getHeight() * 100d));
      lHashtable.put("BackgroundType", EnumerationConstant.BG_FILL_NAMES[3]);
      lHashtable.put("BGTransparency", String.valueOf(lImagePattern.getAlpha() * 100f));
      // Hashtable rejects null values, so a pattern whose image name is null makes this put throw
      // NullPointerException.
      lHashtable.put("BGImgSrc", lImagePattern.getImageName());
    }
    return lHashtable;
  }
}
