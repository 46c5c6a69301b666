package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELine;
import com.mirevo.designer.jec.ecomponents.EReport;

import java.awt.BasicStroke;
import java.awt.Rectangle;

import jet.report.JRObjectTemplate;
import jet.report.JetRptLine;

/**
 * Builds the designer line for a line model inside a composite container, the same parent the
 * other shape builders use.
 */
public class BuilderShapeELine extends AbstractBuilderEShape {

  public BuilderShapeELine(EReport report, ECompositeContainer parent,
                           IModelToECompManager modelManeger, JRObjectTemplate add) {

    super(report, parent, modelManeger, add);
  }

  /**
   * Builds an ELine from the line model's border style, line width and border color, running
   * from the top attach point to the bottom one (which may lie left of it). It does nothing when
   * the model is not visible.
   */
  public void build() {
    if (isVisible()) {
      component = new ELine(this);
      component.setForeground(model.borderColor.get());
      // The border style is held as an object and parsed as an int, so a style that is not numeric
      // throws NumberFormatException. The width is the line model's lineWidth, where the other
      // shapes use borderWidth.
      BasicStroke brush =
          (BasicStroke) ConvertTools.getStroke(Integer.parseInt(model.borderStyle.get().toString()), ((JetRptLine) (Object) model).lineWidth.get());
      ((ELine) component).setStroke(brush);
      component.setDoubleBuffered(true);
      component.setAutoscrolls(true);
      ConvertTools.setBackground(component, model.backColor.get());
      // The bounds hold both end points: the end is at x + width - 1, y + height - 1.
      Rectangle r = getCompBounds();
      ((ELine) component).setCoordinate(r.x, r.y, r.x + r.width - 1, r.y + r.height - 1);
      parent.add(component);
    }
  }
}
