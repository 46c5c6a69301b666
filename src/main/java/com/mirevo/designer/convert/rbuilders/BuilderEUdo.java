/*
 * Builds the designer component for a user-defined object. The object's template class and
 * optional design-time component class are looked up by the model's UDO name and created by
 * reflection. Load or instantiation failures are only trace-logged and leave the template or the
 * design component null. An EUdo is always created on the visible path. Its alignment and font
 * abilities are enabled only for properties the loaded template declares, and the design component
 * is stretched to fill it.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.renderers.AbstractBuilderFields;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EUdo;
import com.mirevo.util.JWLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JComponent;

import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.udo.JRObjectEditor;
import jet.udo.UDOManager;

public class BuilderEUdo extends AbstractBuilderFields {

  public BuilderEUdo(Container parent, IModelToECompManager modelManeger, JRObjectTemplate add) {

    super(parent, modelManeger, add);
  }

  public void build() {
    if (isVisible()) {
      // Both stay null on any failure below, which later disables all template-based capabilities
      // and skips the design component.
      JRObjectTemplate template = null;
      Component comp = null;

      try {
        // The template class name comes from the UDO registered under the model's UDO name and
        // needs a public no-argument constructor.
        template =
            (JRObjectTemplate) Class.forName(
                                             UDOManager.getUDO(model.getUDOName())
                                                       .getTemplate())
                                    .newInstance();

        String className =
            UDOManager.getUDO(model.getUDOName()).getDesignObject();

        // The inner try lets a failure loading the design component keep an already created
        // template.
        try {
          if (className != null) {
            comp = (Component) Class.forName(className).newInstance();

            // If the model has a non-blank displayImage inspector value, that string is stored as
            // the property's object before the design component receives the model.
            JetProperty displayImage = (JetProperty) model.getPropertyByName("displayImage");

            if (displayImage != null) {
              String desplayImage =
                  ((JetProperty) model.getPropertyByName("displayImage")).getInspValue();

              if ((desplayImage != null) && (desplayImage.trim().length() > 0)) {
                displayImage.setObject(desplayImage);
              }
            }
            ((JRObjectEditor) comp).setReportPeer(model);
          }
        } catch (ClassNotFoundException e) {
          // Errors are written only when trace level 4 is enabled; otherwise they are dropped and
          // building continues.
          if (JWLog.isTrace(4)) {
            JWLog.trace(4, e);
          } // if
        } catch (NullPointerException e) {
          if (JWLog.isTrace(4)) {
            JWLog.trace(4, e);
          } // if
        }
      } catch (InstantiationException e) {
        if (JWLog.isTrace(4)) {
          JWLog.trace(4, e);
        } // if
      } catch (IllegalAccessException e) {
        if (JWLog.isTrace(4)) {
          JWLog.trace(4, e);
        } // if
      } catch (ClassNotFoundException e) {
        if (JWLog.isTrace(4)) {
          JWLog.trace(4, e);
        } // if
      } catch (NullPointerException e) {
        if (JWLog.isTrace(4)) {
          JWLog.trace(4, e);
        } // if
      }
      // The EUdo is created whether or not reflection succeeded.
      component = new EUdo(this);

      ((EUdo) component).setCanAlignment((template != null) && (template.nameToProperty("Alignment") != null));
      ((EUdo) component).setCanBackground(false);
      ((EUdo) component).setCanFontBold((template != null) && (template.nameToProperty("FontBold") != null));
      ((EUdo) component).setCanFontFace((template != null) && (template.nameToProperty("FontFace") != null));
      ((EUdo) component).setCanFontItalic((template != null)
          && (template.nameToProperty("FontItalic") != null));
      ((EUdo) component).setCanFontSize((template != null) && (template.nameToProperty("FontSize") != null));
      ((EUdo) component).setCanStrikeOut((template != null)
          && (template.nameToProperty("StrikeOut") != null));
      ((EUdo) component).setCanUnderLine((template != null)
          && (template.nameToProperty("UnderLine") != null));
      ((EUdo) component).setForegroundColor(false);

      // Flow layout position is applied only when a template exists.
      if (template != null) {
        ((EUdo) component).setFlowLayoutStrategy(model.position.intValue());
      }
      // Bounds come from the model's bound rectangle, converted through getCompBounds.
      Rectangle boundRect =
          getCompBounds(model.getBound().x, model.getBound().y,
                        model.getBound().width, model.getBound().height);

      component.setBounds(boundRect);

      // The design component fills the EUdo from its origin, so it must come after the EUdo bounds
      // are set.
      if (comp != null) {
        component.add(comp);
        comp.setBounds(0, 0, component.getWidth(), component.getHeight());
      }

      // The model back color is applied only when a template exists; without one the EUdo keeps
      // its default background.
      if (template != null) {
        setBackground(component, model.backColor.get());
      }
    }

    if (parent != null) {
      ((ELayerContainer) parent).addComponent(component);
    }
  }

  /**
   * A null color makes the component transparent; otherwise it becomes opaque with that color. A
   * null component is ignored.
   */
  public void setBackground(JComponent comp, Color color) {
    if (comp != null) {
      if (color == null) {
        comp.setOpaque(false);
      } else {
        comp.setOpaque(true);
        comp.setBackground(color);
      }
    }
  }
}
