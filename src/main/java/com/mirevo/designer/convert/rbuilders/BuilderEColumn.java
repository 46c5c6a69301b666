/*
 * Builds one EColumn inside a section. The caller supplies the vertical extent and the column
 * model supplies the horizontal one, and build draws a black-bordered filled box with the model's
 * background and adds it to the section.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.EColumn;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.BorderFactory;

import jet.report.JetRptColumn;

public class BuilderEColumn extends AbstractBuilderOtherECompnent {

	private EColumn column;
	private JetRptColumn columnModel;
	private ESectionObj section;
	/**
	 * y and height come from the caller, x and width from the column model; all four are read once
	 * in the constructor, so later model changes don't move a column that is already built.
	 */
	private int y;
	private int height;
	int x;
	int width;

	public BuilderEColumn(ESectionObj parent, IModelToECompManager converter, JetRptColumn model, int y, int height) {
		super(parent, converter, model);
		this.columnModel = model;
		this.section = parent;
		this.y = y;
		this.height = height;
		this.x = columnModel.x.get();
		this.width = columnModel.width.get();
	}

	public BuilderEColumn(ESectionObj parent, IModelToECompManager converter, JetRptColumn model, int y, int height,
			Color c) {
		super(parent, converter, model);
		this.columnModel = model;
		this.section = parent;
		this.y = y;
		this.height = height;
		this.x = columnModel.x.get();
		this.width = columnModel.width.get();
	}

	public void build() {
		column = new EColumn(section, this);
		column.setBorder(BorderFactory.createLineBorder(Color.black));
		ConvertTools.setBackground(column, model.backColor.get());
		Rectangle rectangle = getCompBounds(x, y, width, height);
		column.setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		column.setIsFillRec(true);
		section.add(column);
	}

	public Component[] getEComponent() {
		return new Component[] { column };
	}

	protected void setComponentLayered(MSelect bs) {
	}

	/**
	 * Reports the stored values directly, without the getCompBounds adjustment applied to the
	 * on-screen column.
	 */
	public Rectangle[] getBounds() {
		return new Rectangle[] { new Rectangle(x, y, width, height) };
	}
}
