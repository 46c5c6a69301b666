/*
 * Builds objects whose bounds span between two attached report objects. Bounds come from the marks
 * of the top and bottom attached objects, looked up through the model manager, so those marks must
 * exist before getCompBounds runs. When the bottom mark lives in another container, its position
 * is converted relative to this builder's parent, using ereport as the common ancestor.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.report.JRObjectTemplate;
import jet.report.JetRptGeometryObject;

public abstract class AbstractBuilderEShape extends
		AbstractBuilderOtherECompnent {

	protected EReport ereport;

	public AbstractBuilderEShape(EReport ereport,
                                 ECompositeContainer container, IModelToECompManager modelmanage,
                                 JRObjectTemplate model) {
		super(container, modelmanage, model);
		this.ereport = ereport;
	}


	/**
	 * 获取pageSection特殊情况
	 * 
	 * @return Rectangle
	 */
	protected Rectangle getCompBounds() {

		// The model must be a JetRptGeometryObject, and the first mark for each attached object is
		// used.
		JetRptGeometryObject shapeobject = (JetRptGeometryObject) model;
		Object obj = shapeobject.bottomAttach.getObject();
		Object obj2 = shapeobject.topAttach.getObject();
		MSelect bottomAttachMark = modelManager.getMark(obj)[0];
		MSelect topAttachMark = modelManager.getMark(obj2)[0];
		// Each endpoint is the attach offset plus the attached mark's position plus two, which
		// cancels the mark's two-pixel outset.
		int x = shapeobject.topAttachPosX.intValue() + topAttachMark.getX() + 2;
		int y = shapeobject.topAttachPosY.intValue() + topAttachMark.getY() + 2;
		int x2 = shapeobject.bottomAttachPosX.intValue()
				+ bottomAttachMark.getX() + 2;
		int y2 = shapeobject.bottomAttachPosY.intValue()
				+ bottomAttachMark.getY() + 2;

		JComponent bottomParent = null;
		if(bottomAttachMark != null){
		  bottomParent = (JComponent) bottomAttachMark.getParent();
		}

		// A bottom mark in another container is measured again after a layout pass so that its
		// position is current.
		if (parent != bottomParent) {

			ereport.invalidate();
			ereport.validate();
			Point loc = getBottomPosition(bottomAttachMark);
			x2 = loc.x + shapeobject.bottomAttachPosX.intValue() + 2;
			y2 = loc.y + shapeobject.bottomAttachPosY.intValue() + 2;
		}

		// Width and height count both endpoints: x from 10 to 50 gives width 41.
		return new Rectangle(x, y, x2 - x + 1, y2 - y + 1);
	}

	/**
	 * 获取底部attach的相对position 如果不在同一容器中，则转换相对位置
	 * 
	 * @param bottomAttach
	 *            MSelect
	 * @return Point
	 */
	protected Point getBottomPosition(MSelect bottomAttach) {
		// Subtracts the parent's offset within ereport from the mark's offset within its
		// ECompositeContainer.
		int x = getLocationX(bottomAttach);
		int y = getLocationY(bottomAttach);
		return new Point(x - getRelativeX((JComponent) parent),
				y - getRelativeY((JComponent) parent));
	}

	private int getRelativeY(JComponent component) {
		int location = component.getY();
		Container container = component.getParent();

		// Loops until ereport, so the component must lie inside ereport; each ancestor is laid out
		// before its y is read.
		while (container != ereport) {
			container.invalidate();
			container.validate();
			location += container.getY();
			container = container.getParent();
		}
		return location;
	}

	/**
	 * 获取组件在报表内容面板的X轴上的位置
	 * 
	 * @param component
	 *            编辑器组件
	 * @return 编辑器组件在报表内容面板的X轴上的位置
	 */
	private int getRelativeX(JComponent component) {
		int location = component.getX();
		Container container = component.getParent();

		while (container != ereport) {
			location += container.getX();
			container = container.getParent();
		}
		return location;
	}

	/**
	 * The mark goes four layers above the component, and the component itself moves to the default
	 * layer.
	 */
	protected void setComponentLayered(MSelect mselect) {
		int alayer = JLayeredPane.getLayer((JComponent) mselect.getComponent());
		cpcont.setLayer(mselect, alayer + 4);
		cpcont
				.setLayer((JComponent) mselect.getComponent(),
						JLayeredPane.DEFAULT_LAYER.intValue());
	}
	
	@Override
	public abstract void build();

}
