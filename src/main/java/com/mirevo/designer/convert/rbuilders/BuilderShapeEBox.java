/*
 * When the model is visible, builds an EBox from a box-shape model. It uses the border color as
 * foreground and builds a stroke from the border style and width. It then applies the back color
 * and the inherited bounds and adds the box to the parent container.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.EBox;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EReport;

import java.awt.BasicStroke;
import java.awt.Color;

import jet.report.JRObjectTemplate;
import jet.report.JetRptGTBox;

public class BuilderShapeEBox extends AbstractBuilderEShape {

  public BuilderShapeEBox(EReport report, ECompositeContainer parent,
                          IModelToECompManager modelManeger, JRObjectTemplate add) {

    super(report, parent, modelManeger, add);
  }

  public void build() {
    if (isVisible()) {
      component = new EBox(this);

      Color clr = (((JetRptGTBox) (Object) model).borderColor.get());

      component.setForeground(clr);

      int borderKey;

      // The border style is parsed from its text form; a non-numeric value throws
      // NumberFormatException out of build.
      borderKey = Integer.parseInt(((JetRptGTBox) (Object) model).borderStyle.get().toString());

      BasicStroke brush =
          (BasicStroke) ConvertTools.getStroke(borderKey, ((JetRptGTBox) (Object) model).borderWidth.get());

      ((EBox) component).setStroke(brush);

      component.setDoubleBuffered(true);
      component.setAutoscrolls(true);
      // The back color is read through the declared model type, without the JetRptGTBox cast used
      // above.
      ConvertTools.setBackground(component, model.backColor.get());
      component.setBounds(getCompBounds());
      parent.add(component);
    }
  }

}
