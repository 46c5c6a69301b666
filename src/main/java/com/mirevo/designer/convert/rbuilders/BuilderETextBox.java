/*
 * Builds the designer-side editable text box for a report text-box model, only when the model is
 * visible. The ETextBox is sized and given margins first. A child BuilderETextBoxCell then builds
 * the inner ETextBoxCell from those sizes. The cell is taken back from that builder and both
 * components get matching borders, background and layout settings. The cell builder is kept in
 * layerCBuilderVec so the inherited container logic can reach it. The data-container accessors all
 * read the same model, cast to JetRptTextBox.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.ETextBoxEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETextBox;
import com.mirevo.designer.jec.ecomponents.ETextBoxCell;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.border.ETextBoxBorder;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Vector;

import jet.report.JetRptDataContainer;
import jet.report.JetRptTextBox;

public class BuilderETextBox extends AbstractBuilderECompositeContainer
    implements IDataContainerPeer {

  /**
   * Not used by the box itself; it is handed on to the cell builder so the inner editor gets the
   * same mediator.
   */
  private Mediator mediator;

  public BuilderETextBox(ELayerContainer parent, IModelToECompManager modelManeger, JetRptTextBox add,
                         Mediator mediator) {
    super(parent, modelManeger, add);
    this.mediator = mediator;
  }

  public void build() {
    if (isVisible()) {
      JetRptTextBox textBoxModel = (JetRptTextBox) getModel();

      this.component = new ETextBox(this);
      ETextBox textBox = (ETextBox) this.component;

      textBox.setUnitType(ReportOption.getOption().getUnit());
      textBox.setBlockFlag((textBoxModel).display.getInspValue().equals("block"));

      Rectangle rect =
          getCompBounds((textBoxModel).x.get(), (textBoxModel).y.get(), (textBoxModel).width.get(),
                        (textBoxModel).height.get());

      // Bounds must be set before the cell is built, because BuilderETextBoxCell.build sizes the
      // cell from this box's current width and height.
      textBox.setBounds(rect.x, rect.y, rect.width, rect.height);
      textBox.setMargin((textBoxModel).leftMargin.get(), (textBoxModel).topMargin.get(),
                        (textBoxModel).rightMargin.get(), (textBoxModel).bottomMargin.get());

      BuilderETextBoxCell builderCell = new BuilderETextBoxCell(textBox, modelManager,
                                                                textBoxModel, mediator);
      // build() creates the cell, sizes it and adds it into textBox, so getEComponent()[0] is only
      // valid after this call.
      builderCell.build();

      ETextBoxCell textCell = (ETextBoxCell) builderCell.getEComponent()[0];

      textBox.setCell(textCell);

      // The cell's border width is at least 1, so a model width of 0 or a negative value becomes
      // 1, while 3 stays 3.
      textCell.setBorderWidth(Math.max((textBoxModel).borderWidth.get(), 1));

      final Color[] colors = new Color[4];
      final int[] sizes = new int[4];
      final int[] paddings = new int[4];

      // Index order is top, right, bottom, left, and the colors and sizes arrays use the same
      // order.
      paddings[0] = (textBoxModel).top.intValue();
      paddings[1] = (textBoxModel).right.intValue();
      paddings[2] = (textBoxModel).bottom.intValue();
      paddings[3] = (textBoxModel).left.intValue();

      for (int i = 0; i < 4; i++) {
        colors[i] = (textBoxModel).borderColor.get();

        // Negative widths are clamped to 0, which then triggers the default-side rule below. For
        // example, with width 3 and top padding 0, the top becomes padding 2, width 1 and black,
        // while a right padding of 4 keeps width 3 and the model color.
        sizes[i] = Math.max((textBoxModel).borderWidth.get(), 0);

        // sides without a visible border get a thin black default border
        if (sizes[i] == 0 || paddings[i] == 0) {
          paddings[i] = 2;
          sizes[i] = 1;
          colors[i] = SystemColor.black;
        }
      }

      // Box and cell get borders built from the same three arrays. This replaces the null border
      // the cell builder set on the cell.
      textBox.setBorder(new ETextBoxBorder(colors, sizes, paddings));
      textCell.setBorder(new ETextBoxBorder(colors, sizes, paddings));
      textBox.setEditingListener(new ETextBoxEditEvent(textBox));
      // Registers the cell builder so getELayerContainerBuilder exposes it.
      layerCBuilderVec.add(builderCell);

      // The box and its cell both receive the model's back color.
      ConvertTools.setBackground(textBox, (textBoxModel).backColor.get());
      ConvertTools.setBackground(textCell, (textBoxModel).backColor.get());

      textBox.setShadow((textBoxModel).drawShadow.get());
      textBox.setShadowColor((textBoxModel).shadowColor.get().getRGB());
      textBox.setFlowLayoutStrategy((textBoxModel).position.intValue());
      ConvertTools.setFloatType(textBox, (textBoxModel).Float.intValue());
      ((ELayerContainer) parent).addComponent(textBox);
    }
  }

  /**
   * After a visible build, the vector includes the cell builder added in build().
   */
  protected Vector getELayerContainerBuilder() {
    return layerCBuilderVec;
  }

  public String getDataSet() {
    return getBindDataSetInstName((JetRptTextBox) getModel());
  }

  public String getDataEntity() {
    // Text boxes report no data entity and no business-logic name. Only the data set, inheritance
    // flag and data set model come from the model.
    return null;
  }

  public String getDataBLName() {
    return null;
  }

  public boolean isInheritData() {
    return isInheritData((JetRptTextBox) getModel());
  }

  public Object getDataSetModel() {
    return getDataSetModel((JetRptTextBox) getModel());
  }

  public JetRptDataContainer getDataContainer() {
    return (JetRptTextBox) getModel();
  }

}
