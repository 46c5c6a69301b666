/*
 * Base for builders that turn a report field into a designer component and expose what data it is
 * bound to. build runs the inherited build, then adds the built component to the parent layer
 * container. convertProperties copies geometry, colors, borders, shadow, padding, pattern, font,
 * alignment, format and flow layout settings from the field onto the painter. An empty format is
 * filled from the bound column or parameter name and written back to the field. The DataPeer
 * getters report the dataset, the column or parameter name, and the business-logic column of the
 * field.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DesignerFormat;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

import jet.controls.JetProperty;
import jet.report.JetRptCTAggField;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptParameterField;
import jet.report.JetRptRefParameterField;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Database field builder
 * 
 */
public abstract class AbstractBuilderDBField extends AbstractBuilderFields implements DataPeer {

  /**
   * Same field passed to the superclass, kept here with its field type; getDataSet reads it.
   */
  protected JetRptField object = null;

  /**
   * Constructs the DbField builder
   * 
   * @param component
   *        the parent container
   * @param manager
   *        the builder manager
   * @param object
   *        the JetRptField to transform
   */
  public AbstractBuilderDBField(Container component, IModelToECompManager manager, JetRptField object) {
    super(component, manager, object);
    this.object = object;
  }

  /**
   * Build the component
   */
  @Override
  public void build() {
    super.build();
    // The parent must be an ELayerContainer or null; any other container fails this cast, and with
    // null nothing is added.
    ELayerContainer component = (ELayerContainer) this.parent;
    if (component != null) {
      component.addComponent(this.component);
    }
  }

  /**
   * Convert the Properties
   * 
   * @param convertfield
   *        the reporter field to transform properties from
   * @param painter
   *        the component to apply the transformation's result to
   */
  protected void convertProperties(JetRptField convertfield, EComponentPainter painter) {
    // Shorthand that also sets the bounds.
    convertProperties(convertfield, painter, false);
  }

  /**
   * Pass skipBounds when the caller positions the painter itself; every other property is still
   * copied.
   */
  protected void convertProperties(JetRptField convertfield, EComponentPainter painter, boolean skipBounds) {
    // Set the bounds
    if (!skipBounds) {
      // Bounds come from the field's x, y, width and height through getCompBounds.
      Rectangle r = getCompBounds(convertfield.x.get(), convertfield.y.get(), convertfield.width.get(),
          convertfield.height.get());
      painter.setBounds(r.x, r.y, r.width, r.height);
    }

    // Set foregound color
    painter.setForeground(convertfield.fontColor.get());

    // Set backgound color
    ConvertTools.setBackground((JComponent) painter, convertfield.backColor.get());

    // Set word wrap
    painter.setIsWordWrap(convertfield.wordWrap.get());

    // Set BorderColor
    int borderColor = 0xff000000;
    // Opaque black is used when the field has no border color property.
    if (convertfield.borderColor != null) {
      borderColor = convertfield.borderColor.get().getRGB();
    }
    painter.setBorderColor(borderColor);

    // Set BorderWidth
    painter.setBorderWidth(convertfield.borderWidth.get());

    // Set border
    painter.setBorders(convertfield.top.intValue(), convertfield.left.intValue(), convertfield.bottom.intValue(),
        convertfield.right.intValue());

    // Shadow properties
    if (convertfield.nameToProperty("Shadow") != null) {
      // Looked up by name because a field may lack a Shadow property; without it the painter's
      // shadow flag is left as it was.
      painter.setHasShadow((Boolean) convertfield.nameToProperty("Shadow").getValue());
    }
    int shadowColor = 0xff000000;
    if (convertfield.shadowColor != null) {
      shadowColor = convertfield.shadowColor.get().getRGB();
    }
    painter.setShadowColor(shadowColor);

    // Set padding
    painter.setPadding(new Insets(convertfield.topPadding.get(), convertfield.leftPadding.get(), convertfield.bottomPadding.get(),
        convertfield.rightPadding.get()));

    // Set BackgroundPatternColor
    int patternColor = 0xff000000;
    // Same opaque black default as the border and shadow colors.
    if (convertfield.patternColor != null) {
      patternColor = convertfield.patternColor.get().getRGB();
    }
    painter.setPatternColor(patternColor);

    // Set PatternStyle
    painter.setPatternStyle((short) convertfield.patternStyle.intValue());

    // Set underline
    painter.setUnderLine(convertfield.underline.get());

    // Set strikeout
    painter.setStrikeOut(convertfield.strikeout.get());

    // Set font
    ConvertTools.setFont(convertfield, painter, Math.min(xzoomRate, yzoomRate));

    // Set the Alignment
    painter.setAlign(ConvertTools.convertHVToAlign(convertfield.HAlignment.intValue(), convertfield.VAlignment.intValue()));

    // AutoFit Property.
    painter.setIsAutofit(convertfield.autoFit.get());
    // A null format property leaves the painter's format untouched; an empty one is derived from
    // the bound name, and a non-empty one is passed through as is.
    if (convertfield.format != null) {
      if (convertfield.format.get().equals("")) {
        // Stays empty for field types not listed below, and the format lookup then gets an empty
        // name.
        String fieldName = "";
        if (convertfield instanceof JetRptCTAggField) {
          fieldName = ((JetRptCTAggField) convertfield).getAggInfo().field.get();
        } else if (convertfield instanceof JetRptDBField) {
          fieldName = ((JetRptDBField) convertfield).columnName.get();
        } else if (convertfield instanceof JetRptParameterField) {
          fieldName = ((JetRptParameterField) convertfield).param.get();
        } else if (convertfield instanceof JetRptRefParameterField) {
          fieldName = ((JetRptRefParameterField) convertfield).param.get();
        }

        String format = DesignerFormat.getFormatByRptFieldMappingName(convertfield, fieldName);
        painter.setFormat(format);
        // For database and parameter fields the derived format is written back, through the view
        // logic as well, only when a name was found; all other types store it even when the name
        // is empty.
        if (convertfield instanceof JetRptDBField || convertfield instanceof JetRptParameterField) {
          if (!fieldName.equals("")) {
            JetProperty property = convertfield.nameToProperty("Format");
            property.set(format);
            ObjectLogicFactory.getViewLogic().setProperty(convertfield, property);
            convertfield.format.set(format);
          }
        } else {
          convertfield.format.set(format);
        }
      } else {
        painter.setFormat(convertfield.format.get());
      }
    }
    // The built component must implement IFlowLayoutStrategy; position and float settings come
    // from the field.
    ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component, convertfield.position.intValue());
    ConvertTools.setFloatType((IFlowLayoutStrategy) component, convertfield.Float.intValue());
  }

  @Override
  public String getDataSet() {
    return DesignerWrapAPI.getRptDataSetNameByRptObject(object);
  }

  @Override
  public String getDataEntity() {
    // Column name for database fields, parameter name for parameter fields, and an empty string
    // otherwise.
    if (model instanceof JetRptDBField) {
      return ((JetRptDBField) model).columnName.get();
    } else if (model instanceof JetRptParameterField) {
      return ((JetRptParameterField) model).param.get();
    }

    return "";
  }

  @Override
  public String getDataBLName() {
    // Null unless the model is an aggregate or database field.
    String blName = null;
    if (model instanceof JetRptCTAggField) {
      blName = ((JetRptCTAggField) model).getAggInfo().blColumnName.get();
    } else if (model instanceof JetRptDBField) {
      blName = ((JetRptDBField) model).blColumnName.get();
    }

    return blName;
  }
}
