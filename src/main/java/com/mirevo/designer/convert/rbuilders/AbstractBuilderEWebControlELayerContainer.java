/*
 * Base for layered web-control builders that style a title painter, size cells and share a parent
 * mark with text fields. Title properties are read from the model by name and scaled by the
 * smaller zoom rate. Marks built here are flagged as not markable.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ETextField;
import com.mirevo.designer.jec.markers.MSelect;

import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetFont;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBorderStyle;
import jet.util.FontSets;

public abstract class AbstractBuilderEWebControlELayerContainer extends
		AbstactBuilderELayerContainer {

	public AbstractBuilderEWebControlELayerContainer(Container parent,
                                                     IModelToECompManager modelmanage, JRObjectTemplate model) {
		super(parent, modelmanage, model);
	}
	
	protected void convertTitleProperties(EComponentPainter comp) {
		JetColor titleForeColor = (JetColor) model
				.getPropertyByName("TitleForeground");
		JetFont titleFont = (JetFont) model.getPropertyByName("TitleFontFace");
		JetColor titleBackColor = (JetColor) model
				.getPropertyByName("TitleBackground");
		JetEnumeration selectionMode = (JetEnumeration) model
				.getPropertyByName("TitleHorizontalAlignment");
		JetBoolean bold = (JetBoolean) model.getPropertyByName("TitleBold");
		JetUnitNumber fontSize = (JetUnitNumber) model
				.getPropertyByName("TitleFontSize");
		JetBoolean italic = (JetBoolean) model.getPropertyByName("TitleItalic");
		JetBoolean underline = (JetBoolean) model
				.getPropertyByName("TitleUnderline");

		int align = selectionMode.intValue();
		int size = (int) fontSize.getUnit();
		boolean isBold = bold.booleanValue();
		boolean isItalic = italic.booleanValue();
		boolean isUnderline = underline.booleanValue();

		// Horizontal alignment is converted with a vertical value of 0.
		comp.setAlign(ConvertTools.convertHVToAlign(align, 0));
		comp.setBackground(titleBackColor.get());
		// The title background is also applied to the built component.
		ConvertTools.setBackground(component, titleBackColor.get());
		// The smaller of the two rates scales the font: 12 at rates 1.5 and 1 stays 12, and 12 at
		// rates 0.5 and 2 becomes 6.
		int tfontsize = (int) (size * Math.min(xzoomRate, yzoomRate));
		comp.setForeground(titleForeColor.get());
		comp.setUnderLine(isUnderline);

		// Bold adds 1 and italic adds 2, so bold italic gives 3, matching the java.awt.Font BOLD
		// and ITALIC values.
		int style = 0;
		if (isBold)
			style++;
		if (isItalic)
			style += 2;

		float fontpt = Unit.convertUnitToPixel( tfontsize );
		comp.setFont(FontSets.getFont(titleFont.get(), style, fontpt));

	}

	/**
	 * Cell bounds start at the origin and use the model size without zoom.
	 */
	protected Rectangle getCellBounds() {
		return new Rectangle(0, 0, model.width.get(), model.height.get());
	}
	
	/**
	 * A style of 0 or below means no border; a style shown as Double doubles the width, so width 2
	 * becomes 4.
	 */
	protected int getBoderWidth(JetRptBorderStyle border, int width) {
		int borderWidth = width;
		if (border.intValue() > 0) {
			if (border.toUnitString().equals("Double")) {
				borderWidth = 2 * width;
			}
		} else {
			borderWidth = 0;
		}
		return borderWidth;
	}
	

	/**
	 * The parent must be an EPeer; text fields are mapped to its mark, and nothing is stored when
	 * it has none.
	 */
	protected void builderItemMark(ETextField textField, IModelToECompManager modelmanage) {
		MSelect marker = null;
		marker = modelmanage.getMark((EPeer) parent);
		if (textField instanceof EPeer && marker != null) {
			modelmanage.put(textField, marker);
		}
	}
	
	/**
	 * The mark from the layered base is flagged as not markable, whatever the component's own
	 * answer.
	 */
	@SuppressWarnings("rawtypes")
    public MSelect builderMark(Component component, DropTargetListener listener) {
		MSelect mark = super.builderMark(component, listener);
		mark.canbeMark(false);
		return mark;
	}
}
