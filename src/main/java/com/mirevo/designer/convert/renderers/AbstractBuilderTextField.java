/*
 * Converts a report text-field model into a designer component and holds the property copying
 * shared by the text-field builders. A subclass's build first creates the component and assigns it
 * to the component field. It then passes the component and the model to convertProperties, which
 * copies bounds, text, colours, borders, padding, font, alignment and layout settings. Last it
 * calls build here, which runs the base field setup and attaches the component to an
 * ELayerContainer parent. The component field must already hold the new component before
 * convertProperties runs, because the background and flow-layout settings are applied to that
 * field.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;

import jet.controls.JetProperty;
import jet.report.JetRptTextField;

public abstract class AbstractBuilderTextField extends AbstractBuilderFields {

	/**
	 * The same model that was passed to the superclass, kept under its concrete type so subclasses
	 * can read text-field properties without casting.
	 */
	protected JetRptTextField object = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Container
	 * @param modelToECompManager
	 *            IModelToECompManager
	 * @param textField
	 *            JetRptTextField
	 */
	public AbstractBuilderTextField(Container parent, IModelToECompManager modelToECompManager, JetRptTextField textField) {
		super(parent, modelToECompManager, textField);

		object = textField;
	}

	/**
	 * build the basic fields and add the component to a layer container parent
	 */
	public void build() {
        // Build Basic Fields
        super.build();

        // Only an ELayerContainer parent receives the component; any other parent, or a null one,
        // leaves the component unattached.
        if (parent != null && parent instanceof ELayerContainer) {
            ((ELayerContainer) parent).addComponent(component);
        }

	}

	/**
	 * convert the properties from rpt to ec
	 */
	protected void convertProperties(JetRptTextField from, EComponentPainter to) {
		// Delegates with isBounds set to false.
		convertProperties(from, to, false);
	}

	protected void convertProperties(JetRptTextField from, EComponentPainter to, boolean isBounds) {
		if (!isBounds) {
			Rectangle result = getCompBounds(from.x.get(), from.y.get(),
					from.width.get(), from.height.get());
			to.setBounds(result.x, result.y, result.width, result.height);
		}

		Rectangle result = getCompBounds(from.x.get(), from.y.get(),
				from.width.get(), from.height.get());
		to.setBounds(result.x, result.y, result.width, result.height);

		JetProperty jp = from.nameToProperty("Text");
		// When another object drives the Text property, that object's toString form is shown
		// instead of the inspector value.
		if(jp.isChangeByOther()){
			to.setText(jp.getChangeByObject().toString());
		}else{
			to.setText(jp.getInspValue());
		}

		to.setForeground(from.fontColor.get());

		ConvertTools.setBackground(component, from.backColor.get());

		to.setIsWordWrap(from.wordWrap.get());

		// black unless a border color is set
		int color = 0xff000000;
		if (from.borderColor.get() != null) {
			// getRGB gives the packed ARGB int, the same form as the black default above.
			color = from.borderColor.get().getRGB();
		}
		to.setBorderColor(color);

		// Insets takes top, left, bottom, right, which is the order the padding properties are
		// read here.
		to.setPadding(new Insets(from.topPadding.get(),from.leftPadding.get(),from.bottomPadding.get(),from.rightPadding.get()));
		to.setBorderWidth(from.borderWidth.get());

		to.setBorders(from.top.intValue(), from.left.intValue(),
				from.bottom.intValue(), from.right.intValue());


		to.setHasShadow(from.drawShadow.get());

		to.setShadowColor(from.shadowColor.get().getRGB());

		// set the pattern color of the container according to the
		// pattern color property from the RPT file
		to.setPatternColor(from.patternColor.get().getRGB());

		to.setPatternStyle((short) from.patternStyle.intValue());

		to.setUnderLine(from.underline.get());

		// The font is scaled by the smaller of the two zoom rates, so text is never stretched more
		// in one direction than the other; with xzoomRate 1.5 and yzoomRate 1.2 the font uses 1.2.
		ConvertTools.setFont(from, to, Math.min(xzoomRate, yzoomRate));
		to.setStrikeOut(from.strikeout.get());
		// ConvertTools merges the horizontal and vertical alignment codes into one align value for
		// the component.
		to.setAlign(ConvertTools.convertHVToAlign(from.HAlignment.intValue(),
				from.VAlignment.intValue()));
		to.setIsAutofit(from.autoFit.get());
		to.setFilterAble(from.filterable.booleanValue());
		to.setSortAble(from.sortable.booleanValue());
		to.setQualifyName(from.getQualifyName());
		
		// These casts require the component to implement IFlowLayoutStrategy; a component that
		// does not throws ClassCastException here.
		ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component, from.position.intValue());
		ConvertTools.setFloatType((IFlowLayoutStrategy) component, from.Float.intValue());

	}
}
