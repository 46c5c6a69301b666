/*
 * Base for composite-container builders that copy a model's layout and border settings onto the
 * target container. convertProperties sets the flow strategy, float type, bounds, background and
 * then the border. Child builders are kept in layerCBuilderVec.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;

import guitools.swing.component.border.EBorder;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

import jet.controls.JetColor;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptLineWidth;

public abstract class AbstractBuilderEWebControlECompositeContainer extends
		AbstractBuilderECompositeContainer {
	public AbstractBuilderEWebControlECompositeContainer(Container parent,
                                                         IModelToECompManager modelmanage, JRObjectTemplate model) {
		super(parent, modelmanage, model);
	}

	protected void convertProperties(ECompositeContainer target) {
		target.setFlowLayoutStrategy(model.position.intValue());
		target.setFloatType(model.Float.intValue());

		// Bounds go through getCompBounds, so zoom or the tabular-cell border offset applies.
		Rectangle bounds = getCompBounds(model.x.get(), model.y.get(),
				model.width.get(), model.height.get());
		target.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		ConvertTools.setBackground(target, model.backColor.get());
		setCtrlBorder(target);
	}

	/**
	 * Reads the border properties by name; each must exist on the model and be of the cast type.
	 */
	protected void setCtrlBorder(ECompositeContainer container) {
		JetRptLineWidth borderWidth = (JetRptLineWidth) model
				.getPropertyByName("BorderWidth");
		JetRptBorderStyle topLine = (JetRptBorderStyle) model
				.getPropertyByName("TopLine");
		JetRptBorderStyle bottomLine = (JetRptBorderStyle) model
				.getPropertyByName("BottomLine");
		JetRptBorderStyle rightLine = (JetRptBorderStyle) model
				.getPropertyByName("RightLine");
		JetRptBorderStyle leftLine = (JetRptBorderStyle) model
				.getPropertyByName("LeftLine");
		JetColor borderColor = (JetColor) model
				.getPropertyByName("BorderColor");
		int top_Style = topLine.intValue(), bottom_Style = bottomLine
				.intValue(), right_Style = rightLine.intValue(), left_Style = leftLine
				.intValue();
		Color borderColor1 = borderColor.get();

		// One width and one color serve all four sides.
		int[] widths = { borderWidth.get(), borderWidth.get(),
				borderWidth.get(), borderWidth.get() };
		Color[] colors = { borderColor1, borderColor1, borderColor1,
				borderColor1 };
		// Styles are passed clockwise from the top: top, right, bottom, left.
		int[] border_styles = { top_Style, right_Style, bottom_Style,
				left_Style };
		EBorder eBorder = new EBorder(colors, widths, border_styles);
		container.setBorder(eBorder);
	}

	/**
	 * Returns the live vector, so builders subclasses add to it are seen by builderLayerMark.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	protected Vector getELayerContainerBuilder() {
		return layerCBuilderVec;
	}

}
