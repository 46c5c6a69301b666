/*
 * Copies render-mode properties from a report template onto the matching designer component: text,
 * text area, text field, radio button, check box, image, image button, barcode and rank. Most
 * setters read the current renderer from the template's report mode and push named property values
 * onto the component, so a subclass calls the setter that fits the component it created. Images
 * are rescaled from a 96 pixels per inch base to the resolution reported by Unit. build only sets
 * the component's block flag from the template's display value; AbstractBuilderDBField calls it
 * before adding its component to the parent.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.AbstractBuilderOtherECompnent;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.jec.IImagePainter;
import com.mirevo.designer.jec.ecomponents.EBarcode;
import com.mirevo.designer.jec.ecomponents.ECheckBox;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDefaultRender;
import com.mirevo.designer.jec.ecomponents.EDefaultText;
import com.mirevo.designer.jec.ecomponents.ERadioButton;
import com.mirevo.designer.jec.ecomponents.ERank;
import com.mirevo.designer.jec.ecomponents.ETextArea;
import com.mirevo.designer.jec.ecomponents.ETextField;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.ImageIcon;

import jet.controls.JetBoolean;
import jet.controls.JetDoubleNumber;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.lc.impl.JetLCConfiguration;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBarcode;
import jet.report.JetRptDBField;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.renderer.JetRptBarCodeRender;
import jet.report.mode.renderer.JetRptRadioBtnRender;
import jet.report.mode.renderer.JetRptRankRender;
import jet.report.mode.renderer.JetRptTextFieldRender;

/**
 * Fields like date-time, textfield, barcode, image builder.
 * 
 * 
 */
public abstract class AbstractBuilderFields extends AbstractBuilderOtherECompnent {

  /**
   * Constructs the fields builder
   * 
   * @param component
   *        the parent container
   * @param manager
   *        the builder manager
   * @param object
   *        the template to transform
   */
  public AbstractBuilderFields(Container component, IModelToECompManager manager, JRObjectTemplate object) {
    super(component, manager, object);
  }

  /**
   * Set the text
   * 
   * @param template
   *        the template to transform
   * @param text
   *        the component to apply the transformation's result to
   */
  protected void setText(JRObjectTemplate template, EDefaultText text) {
    // Returns quietly when there is no template or report mode, leaving the component's text as it
    // was.
    if (template == null || template.getJetRptMode() == null) {
      return;
    }

    RptRenderer rptRender = template.getJetRptMode().getCurrentRender();

    // get the JetString property value from jetRpts dependence on the mode
    // DispTextInfo,it store the content of the rich edit area.
    if (rptRender != null) {
      JetString displryRTFStr = (JetString) rptRender.getRenderPropertyByName("DispTextInfo");

      // Only a non-empty DispTextInfo replaces the text, so an empty or missing value keeps the
      // component's current text.
      if (displryRTFStr != null && displryRTFStr.get() != null && displryRTFStr.get().length() > 0) {
        text.setText(displryRTFStr.get());
      }
    }
  }

  /**
   * Set TextArea
   * 
   * @param template
   *        the template to transform
   * @param area
   *        the component corresponding to the template
   */

  protected void setTextArea(JRObjectTemplate template, ETextArea area) {
    // Unlike setText, this assumes the template has a report mode; each named property must exist
    // with a non-null value because it is cast and unboxed.
    RptRenderer rptRender = template.getJetRptMode().getCurrentRender();

    // The TextArea Properties
    if (rptRender != null) {
      area.setCharsWidth((Integer) rptRender.getRenderPropertyByName("CharactorWidth").getValue());
      area.setNumberLines((Integer) rptRender.getRenderPropertyByName("NumberLines").getValue());

      area.setAutowarp((Boolean) rptRender.getRenderPropertyByName("Autowarp").getValue());

      area.setReadOnly((Boolean) rptRender.getRenderPropertyByName("ReadOnly").getValue());
    }
  }

  /**
   * Set TextField
   * 
   * @param template
   *        current template
   * @param field
   *        the component corresponding to the template
   */
  protected void setTextField(JRObjectTemplate template, ETextField field) {
    // The current renderer must be a JetRptTextFieldRender or the cast fails.
    JetRptTextFieldRender rptRender = (JetRptTextFieldRender) template.getJetRptMode().getCurrentRender();

    // The TextField Properties
    if (rptRender != null) {
      // Unlike TextFieldType below, CharactorWidth and Maxlength are read without a null check.
      JetNumber charactorWidth = (JetNumber) rptRender.getRenderPropertyByName("CharactorWidth");
      field.setCharsWidth(charactorWidth.intValue());

      JetEnumeration fieldType = (JetEnumeration) rptRender.getRenderPropertyByName("TextFieldType");

      if (fieldType != null) {
        int type = 0;
        // The field type is reduced to two values: 1 stays 1 and anything else, such as 2, becomes
        // 0.
        if (((Integer) fieldType.getValue()).intValue() == 1) {
          type = 1;
        }

        field.setFieldType(type);

      }

      JetNumber maxLen = (JetNumber) rptRender.getRenderPropertyByName("Maxlength");
      field.setMaxlength(maxLen.intValue());

      field.setReadOnly((Boolean) rptRender.getRenderPropertyByName("ReadOnly").getValue());
    }
  }

  /**
   * Set RadioButton
   * 
   * @param template
   *        current template
   * @param button
   *        the component corresponding to the template
   */

  protected void setRadioButton(JRObjectTemplate template, ERadioButton button) {
    // The cast assumes the current renderer is a radio button renderer; nothing is set when there
    // is none.
    JetRptRadioBtnRender rptRender = (JetRptRadioBtnRender) template.getJetRptMode().getCurrentRender();
    if (rptRender != null) {
      JetUnitNumber iconRadio = (JetUnitNumber) rptRender.getRenderPropertyByName("IconRadio");
      button.setIconRadio(iconRadio.get());

      JetBoolean isSelected = (JetBoolean) rptRender.getRenderPropertyByName("Check_Condition");
      button.setSelected(isSelected.get());
    }
  }

  /**
   * set CheckBox
   * 
   * @param template
   *        current template
   * @param box
   *        the component corresponding to the template
   */

  protected void setCheckBox(JRObjectTemplate template, ECheckBox box) {
    RptRenderer rptRender = template.getJetRptMode().getCurrentRender();

    // set CheckBox Properties
    if (rptRender != null) {
      // Icon size falls back to 0 by 0 unless both IconWidth and IconHeight exist.
      int w = 0;
      int h = 0;
      if (rptRender.getRenderPropertyByName("IconWidth") != null
          && rptRender.getRenderPropertyByName("IconHeight") != null) {
        JetUnitNumber iconWidth = (JetUnitNumber) rptRender.getRenderPropertyByName("IconWidth");
        w = iconWidth.get();
        JetUnitNumber iconHeight = (JetUnitNumber) rptRender.getRenderPropertyByName("IconHeight");
        h = iconHeight.get();
      }
      // Set Icon Width
      box.setIconWidth(w);
      // Set Icon Height
      box.setIconHeight(h);

      // In an LC environment a SpecialID of 1 marks a special box whose checked state comes from
      // the nearest enclosing JetLCConfiguration's DefaultShow value; if no such ancestor exists
      // the selection is left unchanged.
      if (ReportCapability.isLcEnv() && rptRender.getRenderPropertyByName("SpecialID") instanceof JetNumber
          && ((JetNumber) rptRender.getRenderPropertyByName("SpecialID")).intValue() == 1) {
        box.setSpecial(true);
        JetLCConfiguration lcConfiguration = (JetLCConfiguration) DesignerWrapAPI
            .getAncestorOfClass(JetLCConfiguration.class, template);

        if (lcConfiguration != null) {
          box.setSelected((Boolean) lcConfiguration.getPropertyValue("DefaultShow").getValue());
        }
      } else {
        // Any other box takes its checked state from Check_Condition.
        JetBoolean isSelected = (JetBoolean) rptRender.getRenderPropertyByName("Check_Condition");
        box.setSelected(isSelected.get());

      }
    }
  }

  /**
   * Set Image
   * 
   * @param template
   *        current template
   * @param target
   *        the component corresponding to the template
   */
  protected void setImage(JRObjectTemplate template, EComponentPainter target) {
    // Loads, scales and sizes the image first; alignment is then applied on top.
    setImageButton(template, target);

    // set Alignment Property
    if (template.nameToProperty("Alignment") != null) {
      // One alignment value is split into horizontal and vertical parts; the target must be an
      // EDefaultText when the property exists.
      int align = (Integer) template.nameToProperty("Alignment").getValue();
      int halign = ConvertTools.mapAlign(align, true);
      int valign = ConvertTools.mapAlign(align, false);
      ((EDefaultText) target).setHorizontalAlignment(halign);
      ((EDefaultText) target).setVerticalAlignment(valign);
    }
  }

  /**
   * Set ImageButton
   * 
   * @param template
   *        current template
   * @param painter
   *        the component corresponding to the template
   */
  protected void setImageButton(JRObjectTemplate template, EComponentPainter painter) {
    // Without a template, report mode or renderer the painter keeps its icon and image settings.
    if (template == null || template.getJetRptMode() == null) {
      return;
    }

    RptRenderer rptRender = template.getJetRptMode().getCurrentRender();

    if (rptRender == null) {
      return;
    }

    // Set image Button
    JetString imageSrc = (JetString) rptRender.getRenderPropertyByName("Src");
    ImageIcon ii = null;
    String src = null;
    // The source is read only when isChangeByOther is false; otherwise src stays null and goes to
    // PointToImageSource.
    if (!imageSrc.isChangeByOther()) {
      src = (String) imageSrc.getValue();
    }

    try {
      // a source without an extension is a designer resource key
      if (src == null || src.indexOf(".") != -1) {
        // A null source also takes the image-path route.
        ii = PointToImageSource.getImageIcon(src);
      } else {
        ii = JDesgResource.getIcon(src);
      }

    } catch (MalformedURLException mue) {
      // Load failures are logged at level 2 and leave the icon null, so the default icon below is
      // used.
      if (JWLog.isError(2)) {
        JWLog.error(2, mue);
      }
    } catch (IOException exc) {
      if (JWLog.isError(2)) {
        JWLog.error(2, exc);
      }
    }
    if (ii == null) {
      ii = JDesgResource.getIcon("imagebt_big");

    }
    // Icons are treated as 96 pixels per inch and rescaled to the current resolution, e.g. a 32 by
    // 32 icon at 120 becomes 32*120/96 = 40 by 40; scaling is skipped when the resolution is -1 or
    // the icon has no size.
    int res = Unit.getResolution();
    if (ii != null && ii.getIconHeight() > 0 && ii.getIconWidth() > 0 && res != -1) {
      int w = ii.getIconWidth();
      int h = ii.getIconHeight();
      int unity = 96;
      Image i = ii.getImage();
      // Multiplying before dividing keeps integer precision: 30*120/96 = 37, while 30*(120/96)
      // would give 30.
      w = w * res / unity;
      h = h * res / unity;
      i = i.getScaledInstance(w, h, Image.SCALE_DEFAULT);
      ii.setImage(i);
    }
    painter.setIcon(ii);

    // scaling mode
    int scalingMode = (Integer) rptRender.getRenderPropertyByName("ScalingMode").getValue();
    // ScalingMode and MaxScalingRatio must be present; only Rotation may be absent, in which case
    // it stays 0.
    float maxScaling = ((JetDoubleNumber) rptRender.getRenderPropertyByName("MaxScalingRatio")).floatValue();
    int rotation = 0;
    if ((JetNumber) rptRender.getRenderPropertyByName("Rotation") != null) {
      rotation = ((JetNumber) rptRender.getRenderPropertyByName("Rotation")).intValue();
    }

    // Image display size
    int displayHeight = (Integer) rptRender.getRenderPropertyByName("Image_Display_Height").getValue();
    int displayWidth = (Integer) rptRender.getRenderPropertyByName("Image_Display_Width").getValue();
    // Display size is stored in report units and converted to pixels here.
    int h = Unit.convertUnitToPixel(displayHeight);
    int w = Unit.convertUnitToPixel(displayWidth);

    int scrollBar = 0;
    boolean isoriginalsize = ((JetBoolean) rptRender.getRenderPropertyByName("Original_Size")).booleanValue();
    // Scaling, original size, maximum ratio, display size and rotation only reach painters that
    // implement IImagePainter; others get just the icon.
    if (painter instanceof IImagePainter) {
      IImagePainter imagePainter = (IImagePainter) painter;
      imagePainter.setScalingMode(scalingMode);
      imagePainter.setIsOriginalSize(isoriginalsize);
      imagePainter.setMaxScalingRatio(maxScaling);
      imagePainter.setDisplaySize(new Dimension(w, h));
      imagePainter.setRotation(rotation);

    }
  }

  /**
   * Scales the icon to width1 by height1 when hadStatus is set, else to width2 by height2; a zero
   * in the chosen pair keeps the original size, and a null icon leaves the painter untouched.
   */
  protected void setImageIcon(EComponentPainter painter, ImageIcon ii, boolean hadStatus, int width1, int height1, int width2,
      int height2) {
    if (ii == null) {
      return;
    }
    int w = 0;
    int h = 0;
    if (hadStatus) {
      w = width1;
      h = height1;
    } else {
      w = width2;
      h = height2;
    }
    if (w != 0 && h != 0) {
      Image i = ii.getImage();
      i = i.getScaledInstance(w, h, Image.SCALE_DEFAULT);
      ii.setImage(i);
    }
    painter.setIcon(ii);

  }

  /**
   * Set Barcode
   * 
   * @param template
   *        current template
   * @param barcode
   *        the component corresponding to the template
   */
  protected void setBarcode(JRObjectTemplate template, EBarcode barcode) {
    // Properties of a JetRptBarcode template are copied first, then the renderer's values
    // overwrite them, so the renderer wins wherever it supplies a value.
    JetRptBarCodeRender rptRender = (JetRptBarCodeRender) template.getJetRptMode().getCurrentRender();
    if (template instanceof JetRptBarcode) {
      JetRptBarcode rptBar = (JetRptBarcode) template;
      barcode.setBarOrientation(rptBar.orientation.get());
      barcode.setBar128Type(rptBar.bar128.intValue());
      barcode.setBarCheckEnable(rptBar.checkenable.get());
      barcode.setBarNarrowWidth((short) rptBar.narrowwidth.get());
      barcode.setBarMessage(rptBar.message.get());
      barcode.setBarQuietZone((short) rptBar.quietzone.get());
      barcode.setBarRatio(rptBar.ratio.get());
      barcode.setBarScaleMode(rptBar.scalemode.intValue());
      barcode.setBarSupplement(rptBar.supplement.get());
      barcode.setBarSymbology(rptBar.symbology.intValue());
      barcode.setBarHeight((short) rptBar.barheight.get());
      barcode.setBarHRDisplay(rptBar.hrdisplay.get());
    }

    barcode.setBarHeight((short) rptRender.barheight.get());
    barcode.setBarNarrowWidth(rptRender.narrowwidth.get());
    // Message, supplement and orientation keep the template's values when the renderer's property
    // is null.
    JetString message = rptRender.message;
    if (message != null) {
      barcode.setBarMessage(message.get());
    }

    barcode.setBarQuietZone(rptRender.quietzone.get());

    barcode.setBarScaleMode(rptRender.scalemode.intValue());

    barcode.setBarHRDisplay(rptRender.hrdisplay.get());

    barcode.setBarRatio(rptRender.ratio.get());

    barcode.setBarDefaultMessage(rptRender.useDefaultMessage.get());
    // Only database fields carry the display-null setting.
    if (template instanceof JetRptDBField) {
      barcode.setBarDisPlayNull(((JetRptDBField) template).displayNull.get());
    }

    barcode.setBarCheckEnable(rptRender.checkenable.get());

    // barcode type
    barcode.setBarSymbology(rptRender.symbology.intValue());

    JetString supplement = rptRender.supplement;
    if (supplement != null) {
      barcode.setBarSupplement(supplement.get());
    }

    JetNumber orientation = rptRender.orientation;
    if (orientation != null) {
      barcode.setBarOrientation(orientation.get());
    }
  }

  /**
   * Set component rank
   * 
   * @param template
   *        An View template
   * @param rank
   *        apply property for the component
   * @see ERank
   */
  protected void setRank(JRObjectTemplate template, ERank rank) {
    ERank ranktemp = rank;
    // Nothing is set without a report mode.
    if (template.getJetRptMode() == null) {
      return;
    }

    JetRptRankRender rptRender = (JetRptRankRender) template.getJetRptMode().getCurrentRender();
    try {
      JetProperty property = rptRender.getRenderPropertyByName("DefaultImagePath");
      ImageIcon ii = null;
      String path = (String) property.getValue();
      // DefaultImagePath is tried first; a blank path skips loading.
      if (path != null && path.trim().length() > 0) {
        ii = PointToImageSource.getImageIcon(path);
      }
      int rotation = 0;
      if ((JetNumber) rptRender.getRenderPropertyByName("DefaultRotate") != null) {
        rotation = ((JetNumber) rptRender.getRenderPropertyByName("DefaultRotate")).intValue();
      }
      property = rptRender.getRenderPropertyByName("ImagePathVector");
      // When the default image is missing or fails to load (height -1), the first loadable entry
      // of ImagePathVector is used and its index picks the rotation from ImageRotateVector. For
      // example paths [null, a.png] with a.png loadable give ranknum 1 and rotation element 1; if
      // no entry loads, ranknum equals the list size and DefaultRotate is kept unless the rotation
      // list is longer.
      if (ii == null || ii.getIconHeight() == -1) {
        Vector<?> vect = (Vector<?>) property.getValue();
        int ranknum = 0;
        if (vect != null) {
          for (; ranknum < vect.size(); ranknum++) {
            path = (String) vect.get(ranknum);
            if (path != null) {
              ii = PointToImageSource.getImageIcon(path);
              if (ii != null && ii.getIconHeight() != -1) {
                break;
              }
            }
          }
        }
        property = rptRender.getRenderPropertyByName("ImageRotateVector");
        if (property != null) {
          vect = (Vector<?>) property.getValue();
          if (vect.size() > ranknum) {
            // Rotation entries are parsed from their string form, so each must be an integer.
            rotation = Integer.valueOf(vect.get(ranknum).toString());
          }
        }
      }

      // Scaled by resolution over 96 as in setImageButton; with no icon found the rank is left
      // unchanged.
      if (ii != null) {
        int res = Unit.getResolution();
        int w = ii.getIconWidth();
        int h = ii.getIconHeight();
        int unity = 96;
        Image i = ii.getImage();
        w = w * res / unity;
        h = h * res / unity;
        i = i.getScaledInstance(w, h, Image.SCALE_DEFAULT);
        ii.setImage(i);

        ranktemp.setIcon(ii);
        ranktemp.setRotation(rotation);
      }
    } catch (MalformedURLException mue) {
      // Load errors are logged at level 2 and the rank keeps its earlier icon.
      if (JWLog.isError(2)) {
        JWLog.error(2, mue);
      }
    } catch (IOException exc) {
      if (JWLog.isError(2)) {
        JWLog.error(2, exc);
      }
    }
  }

  @Override
  public void build() {
    // The template's display value chooses the block flag; the component must be an
    // EDefaultRender.
    if (model.display.getInspValue().equals("block")) {
      ((EDefaultRender) component).setBlockFlag(true);
    } else {
      ((EDefaultRender) component).setBlockFlag(false);
    }
  }
}
