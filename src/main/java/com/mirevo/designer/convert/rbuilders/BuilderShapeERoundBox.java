package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.ERoundBox;

import java.awt.BasicStroke;

import jet.report.JRObjectTemplate;

/**
 * Builds the designer round box for a round box model inside a composite container.
 */
public class BuilderShapeERoundBox extends AbstractBuilderEShape {

  public BuilderShapeERoundBox(EReport report, ECompositeContainer parent,
                               IModelToECompManager modelManeger, JRObjectTemplate add) {

    super(report, parent, modelManeger, add);
  }

  /**
   * Builds an ERoundBox from the round box model's border style, border width and colors. It does
   * nothing when the model is not visible.
   */
  public void build() {
    if (isVisible()) {
      component = new ERoundBox(this);
      component.setForeground(model.borderColor.get());
      // The border style is parsed as an int, so a style that is not numeric throws
      // NumberFormatException.
      BasicStroke brush =
          (BasicStroke) ConvertTools.getStroke(Integer.parseInt(model.borderStyle.get().toString()), model.borderWidth.get());
      ((ERoundBox) component).setStroke(brush);
      component.setDoubleBuffered(true);
      component.setAutoscrolls(true);
      ConvertTools.setBackground(component, model.backColor.get());
      // The box fills its bounds as given. The line builder instead turns its bounds into two end
      // points.
      component.setBounds(getCompBounds());
      parent.add(component);
    }
  }
}
