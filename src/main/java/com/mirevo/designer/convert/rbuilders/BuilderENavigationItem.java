/*
 * Builds a non-movable image-button component from a navigation item model and adds it to the
 * enclosing layer container. build creates the button and calls convertProperties to copy the
 * model's position, border, text, shadow, pattern, padding, alignment, font, colors and flow
 * settings onto it. Only then does it call the superclass build and attach the button to the
 * parent. When the item's current render type is 10, build also calls setImageButton on the model
 * and button. The parent is cast to ELayerContainer, and a null parent skips the attach step.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.renderers.AbstractBuilderFields;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EImageButton;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

import jet.controls.JetColor;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptLineWidth;
import jet.report.navigation.JetRptNavigationItem;

/** Converts a navigation item to an image button component */

public class BuilderENavigationItem extends AbstractBuilderFields {

  public BuilderENavigationItem(Container parent, IModelToECompManager manager,
    JRObjectTemplate model) {
    super(parent, manager, model);
  }

  public void build() {
    EImageButton button = new EImageButton((JComponent)parent, this);
    // The button is stored in component before convertProperties runs, because convertProperties
    // passes component rather than its parameter to setBackground and the flow layout helpers, so
    // both must be the same button.
    component = button;
    button.setMoveAble(false);
    JetRptNavigationItem navItem = (JetRptNavigationItem)getModel();
    convertProperties(navItem, button);
    // Only render type 10 gets the extra setImageButton step; any other render type keeps just the
    // converted properties.
    if (navItem.getJetRptMode().getCurrentRender().getRenderType() == 10)
      setImageButton(model, (EComponentPainter)component);
    super.build();
    // A parent that is not an ELayerContainer fails here with a ClassCastException, after the
    // button is already fully built.
    ELayerContainer layer = (ELayerContainer)parent;
    if (layer != null) {
      layer.addComponent(component);
    }
  }

  protected void convertProperties(JetRptNavigationItem aNavigationItem,
      EComponentPainter anEImageButton) {
    // The model's x, y, width and height go through getCompBounds, and the resulting rectangle is
    // truncated to ints for setBounds.
    Rectangle r = getCompBounds(aNavigationItem.x.get(), aNavigationItem.y.get(),
        aNavigationItem.width.get(), aNavigationItem.height.get());

    anEImageButton.setBounds((int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight());
    // Only the first border color and first border width are used, while setBorders takes four
    // styles. The style array therefore needs at least four entries and the other two arrays at
    // least one.
    JetColor[] border = aNavigationItem.getBorderColorProperties();
    JetRptBorderStyle[] bstyle = aNavigationItem.getBorderStyleProperties();
    JetRptLineWidth[] bwidth = aNavigationItem.getBorderWidthProperties();

    anEImageButton.setBorderColor(border[0].get().getRGB());
    anEImageButton.setBorderWidth(bwidth[0].get());

    anEImageButton.setBorders(bstyle[0].intValue(), bstyle[1].intValue(), bstyle[2].intValue(),
        bstyle[3].intValue());

    // Text bound to another object shows that object's toString; otherwise the inspector value is
    // used.
    JetProperty jetText = aNavigationItem.nameToProperty("Text");
    if (jetText.isChangeByOther())
      anEImageButton.setText(jetText.getChangeByObject().toString());
    else
      anEImageButton.setText(jetText.getInspValue());
    boolean isUnderLine = aNavigationItem.getIsUnderLineProperty().booleanValue();
    boolean isDrawShadow = aNavigationItem.getIsDrawShadowProperty().booleanValue();
    boolean isStrikeout = aNavigationItem.getIsStrikeOutProperty().booleanValue();
    int shadowColor = aNavigationItem.getShadowColorProperty().get().getRGB();
    anEImageButton.setHasShadow(isDrawShadow);
    anEImageButton.setShadowColor(shadowColor);
    anEImageButton.setPatternColor(aNavigationItem.getPatternColorProperty().get().getRGB());
    anEImageButton.setPatternStyle(aNavigationItem.getPatternStyle());

    // Padding values are copied in model order and passed to Insets as top, left, bottom, right.
    // At least four entries are needed, or indexing throws.
    JetUnitNumber[] padding = aNavigationItem.getPaddingProperties();
    int[] paddingInsets = new int[padding.length];
    for (int idx = 0; idx < padding.length; idx++)
      paddingInsets[idx] = padding[idx].get();
    anEImageButton.setPadding(new Insets(paddingInsets[0], paddingInsets[1], paddingInsets[2],
        paddingInsets[3]));
    anEImageButton.setAlign(ConvertTools
        .convertHVToAlign(aNavigationItem.getHorizontalAlignment(), aNavigationItem
            .getVerticalAlignment()));
    // The font is scaled by the smaller zoom rate; for example, x 1.5 and y 1.2 give 1.2.
    ConvertTools.setFont(aNavigationItem, anEImageButton, Math.min(xzoomRate, yzoomRate));
    anEImageButton.setUnderLine(isUnderLine);
    anEImageButton.setStrikeOut(isStrikeout);
    anEImageButton.setForeground(aNavigationItem.getForegroundProperty().get());
    ConvertTools.setBackground(component, aNavigationItem.backColor.get());
    anEImageButton.setQualifyName(aNavigationItem.getQualifyName());
    // component must implement IFlowLayoutStrategy, since both the position and the Float values
    // are applied through that cast.
    ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy)component,
        aNavigationItem.position.intValue());
    ConvertTools.setFloatType((IFlowLayoutStrategy)component, aNavigationItem.Float.intValue());
  }
}
