/*
 * When the model is visible, builds an EArc from an arc-shape model. It copies start and arc
 * angles, uses the border color as foreground, and builds a stroke from the border style and
 * width. It then sets the background and the inherited bounds and adds the arc to the parent
 * container.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.EArc;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EReport;

import java.awt.BasicStroke;
import java.awt.Color;

import jet.report.JRObjectTemplate;
import jet.report.JetRptArcShape;

public class BuilderShapeEArc extends AbstractBuilderEShape {

  public BuilderShapeEArc(EReport report, ECompositeContainer parent,
                          IModelToECompManager modelManeger, JRObjectTemplate add) {

    super(report, parent, modelManeger, add);
  }

  public void build() {
    if (isVisible()) {
      component = new EArc(this);
      ((EArc) component).setArcAngle(((JetRptArcShape) (Object) model).arcAngle.get());
      ((EArc) component).setStartAngle(((JetRptArcShape) (Object) model).startAngle.get());

      Color clr = (((JetRptArcShape) (Object) model).borderColor.get());

      component.setForeground(clr);

      int borderStyleKey;

      // The border style value is turned into text and parsed as an int, so a non-numeric value
      // throws NumberFormatException out of build.
      borderStyleKey = Integer.parseInt(((JetRptArcShape) (Object) model).borderStyle.get().toString());

      // ConvertTools.getStroke maps the style key and border width to a stroke, which is cast to
      // BasicStroke.
      BasicStroke brush =
          (BasicStroke) ConvertTools.getStroke(borderStyleKey, ((JetRptArcShape) (Object) model).borderWidth.get());

      ((EArc) component).setStroke(brush);

      component.setDoubleBuffered(true);
      component.setAutoscrolls(true);
      ConvertTools.setBackground(component, ((JetRptArcShape) (Object) model).backColor.get());
      // Bounds come from the inherited no-argument getCompBounds.
      component.setBounds(getCompBounds());
      parent.add(component);
    }
  }
}
