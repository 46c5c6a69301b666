/*
 * Builds the cell of a list parameter control. super.build() creates the EMultiValueCell with its
 * background, borders and shadow, and build() then adds an EText to it. convertProperties fills
 * that text painter from the JetRptRefParameterField model: bounds, format, colours, padding,
 * borders, shadow, pattern, font and alignment.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DesignerFormat;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EMultiValueCell;
import com.mirevo.designer.jec.ecomponents.EText;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;

import jet.report.JRObjectTemplate;
import jet.report.JetRptRefParameterField;

public class BuilderEListParameterControlCell extends BuilderEMultiValueCell {
    public BuilderEListParameterControlCell(Container parent, IModelToECompManager modelManager, JRObjectTemplate model) {
        super(parent, modelManager, model);
    }

    public void build() {
        super.build();
        EText text = new EText(component, this);
        convertProperties(text);
        ((EMultiValueCell) component).addComponent(text);
    }

    protected void convertProperties(EComponentPainter comp) {
        // The model must be a JetRptRefParameterField at runtime; any other template fails this
        // cast.
        JetRptRefParameterField rptField = (JetRptRefParameterField) model;
        Rectangle bound = getCompBounds(
                rptField.x.get(),
                rptField.y.get(),
                rptField.width.get(),
                rptField.height.get()
        );
        comp.setBounds(bound.x, bound.y, bound.width, bound.height);
        // A null format leaves the painter's format unchanged. An empty format is derived from the
        // field's param mapping and written back to the model. Later builds then take the else
        // branch whenever the derived format is non-empty.
        String rptFormat = null;
        if (rptField.format.get() != null)
            if (rptField.format.get().equals("")) {
                rptFormat = DesignerFormat.getFormatByRptFieldMappingName(rptField, rptField.param.get());
                rptField.format.set(rptFormat);
                comp.setFormat(rptFormat);
            } else
                comp.setFormat(rptField.format.get());
        // The default 0xff000000 is fully opaque black in ARGB. It is used when the model has no
        // border colour.
        int borderColor;
        comp.setForeground(rptField.fontColor.get());
        // The background is set on the cell container built by super.build(), not on the text
        // painter.
        ConvertTools.setBackground(component, rptField.backColor.get());
        comp.setIsWordWrap(rptField.wordWrap.get());
        borderColor = 0xff000000;
        if (rptField.borderColor.get() != null)
            borderColor = rptField.borderColor.get().getRGB();
        comp.setBorderColor(borderColor);
        // The Insets constructor takes top, left, bottom, right, which matches the order of the
        // padding properties here.
        comp.setPadding(
                new Insets(
                        rptField.topPadding.get(),
                        rptField.leftPadding.get(),
                        rptField.bottomPadding.get(),
                        rptField.rightPadding.get()
                )
        );
        comp.setBorderWidth(rptField.borderWidth.get());
        comp.setBorders(
                rptField.top.intValue(), rptField.left.intValue(), rptField.bottom.intValue(), rptField.right.intValue()
        );
        comp.setHasShadow(rptField.drawShadow.get());
        // The shadow and pattern colours are dereferenced directly, so the model must hold
        // non-null values for both; they have no default like borderColor.
        comp.setShadowColor(rptField.shadowColor.get().getRGB());
        comp.setPatternColor(rptField.patternColor.get().getRGB());
        comp.setPatternStyle((short) rptField.patternStyle.intValue());
        comp.setUnderLine(rptField.underline.get());
        // The font is scaled by the smaller zoom rate. For example, x 1.5 and y 1.2 scale the font
        // by 1.2.
        ConvertTools.setFont(rptField, comp, Math.min(xzoomRate, yzoomRate));
        comp.setStrikeOut(rptField.strikeout.get());
        // Combines the separate horizontal and vertical alignment codes into the single align
        // value the painter takes.
        comp.setAlign(ConvertTools.convertHVToAlign(rptField.HAlignment.intValue(), rptField.VAlignment.intValue()));
        comp.setIsAutofit(rptField.autoFit.get());
        comp.setQualifyName(rptField.getQualifyName());
    }

}
