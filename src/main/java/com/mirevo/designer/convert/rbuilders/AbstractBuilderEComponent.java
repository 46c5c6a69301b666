/*
 * Shared base for builders that turn a report model object into a designer component and wrap it
 * in a selection mark. builderMark is the main path: it checks visibility and table freezing, then
 * finds the enclosing ECompositeContainer. It sizes the mark, adds it there and lets the subclass
 * choose its layer through setComponentLayered. It stores the container and the mark in cpcont and
 * mselect, which subclasses read afterwards; zoom rates default to 1 and scale the bounds from
 * getCompBounds.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.core.runtime.IAdaptable;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.options.ReportOption;

import guitools.api.ClientConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.controls.VisualObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGeometryObject;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.reportset.JetRptDataSet;

public abstract class AbstractBuilderEComponent implements BuilderEComponent,
		ClientConstants {

	protected Container parent; // 包容这编辑器组件的容器

	protected JRObjectTemplate model; // 源模型对象

	protected IModelToECompManager modelManager; // 管理器

	protected JComponent component; // 编辑器组件，或者有Mask包容的编辑器组件

	/**
	 * Nearest ECompositeContainer above the component, set by builderMark; marks are added and
	 * layered there.
	 */
	protected ECompositeContainer cpcont;

	/**
	 * Mark made by the last builderMark call that got past its early returns.
	 */
	protected MSelect mselect;

	protected DropTargetListener listener;

	protected double xzoomRate = 1;

	protected double yzoomRate = 1;

	public AbstractBuilderEComponent(Container parent,
                                     IModelToECompManager modelManager, JRObjectTemplate model) {
		this.parent = parent;
		this.modelManager = modelManager;
		this.model = model;
	}

	/**
	 * Rates must be set before getCompBounds runs; a rate of 2 doubles each coordinate and size.
	 */
	public void setzoomRate(double xRate, double yRate) {
		this.xzoomRate = xRate;
		this.yzoomRate = yRate;
	}

	public Component[] getEComponent() {
		return new Component[] { component };
	}

	public Object getModel() {
		return model;
	}

	/**
	 * Called from builderMark after the mark is added to cpcont.
	 */
	protected abstract void setComponentLayered(MSelect mselect);

	/**
	 * 构建编辑器组件的Mask,并且返回改Mask
	 * 
	 * @param component
	 *            编辑器组件
	 * @return 改Mask
	 */
	public MSelect builderMark(Component component, DropTargetListener listener) {
		// Hidden objects and objects in a frozen table get no mark.
		if (!(isVisible() && isMark())) {
           return null;
		}

		// Without an ECompositeContainer ancestor there is nowhere to add the mark.
		cpcont = getParentContainer(component);  
        if(cpcont == null){
        	 return null;
        }
		mselect = createMSelect();		
		mselect.setComponent(component);  
           
		// The component must implement SelectState, or this cast fails.
		mselect.setSelectState((SelectState) component);
		mselect.setCompType(model.getObjectType());
		mselect.setID(model.id.get());

		// The mark extends two pixels past each side: a 100 by 20 component at 10,5 gives a mark
		// at 8,3 sized 104 by 24.
		mselect.setBounds(getLocationX(component) - 2,
				getLocationY(component) - 2, component.getWidth() + 4,
		        component.getHeight() + 4);
		if(model.canDoConditionalFormatting() && model.hasConditionalFormat()) {
			mselect.setCornerColor(SystemColor.red);
		}
		cpcont.add(mselect);
		// Invisible or suppressed models still get a mark, flagged as invisible.
		mselect.setInvisible(model.invisible.get() || model.suppressed.get());
		
		setComponentLayered(mselect);
		
		// Objects in a flow container or page section keep a hidden mark flagged as in-flow.
		if (parent instanceof IFlowContainer || parent instanceof EPageSection) {
			mselect.setIsObjInFlow(true);
			mselect.setVisible(false);

			// In a flow container, positions 0 and 1 make the component immovable; position 0 also
			// passes false for five lock flag values.
			if (component instanceof SelectState
					&& (parent instanceof IFlowContainer)
					&& (model.position.intValue() == 0 || model.position
							.intValue() == 1)) {
				((SelectState) component).setMoveAble(false);
				if (model.position.intValue() == 0) {
					SenceBlockState locks = ((SelectState) component)
							.getSenceBlockState();
					locks.setState(false, 1);
					locks.setState(false, 128);
					locks.setState(false, 2);
					locks.setState(false, 4);
					locks.setState(false, 64);
				}
			}
		}
		
		
		// A false result leaves the mark's default unchanged.
		if(canbeMark(component)) {
			mselect.canbeMark(true);
		}
		return mselect;
	}
	
	protected MSelect createMSelect() {
		return new MSelect();
	}
	
	/**
	 * The component must implement IAdaptable; without an IVersionCompatibleSource adapter,
	 * marking is allowed.
	 */
	protected boolean canbeMark(Component component) {
		IAdaptable adaptable = (IAdaptable) component;
		IVersionCompatibleSource vcs = (IVersionCompatibleSource) adaptable.getAdapter(IVersionCompatibleSource.class);
		if (vcs != null) {
			return vcs.canbeMarker();
		}
       return true;
	}

	/**
	 * Starts from the parent, not the component itself, and returns null when no
	 * ECompositeContainer is found.
	 */
	protected ECompositeContainer getParentContainer(Component component){
	      Container container = null;
	      Container c = component.getParent();
	      
	      while(c != null){
	    	   if(c instanceof ECompositeContainer){	    		   
	    		   container = (ECompositeContainer)c;
	    		   break;
	    	   }
	    	   c= c.getParent();
	      }
	 
	      return (ECompositeContainer)container;
	}
	
	/**
	 * 获取组件在报表内容面板的Y轴上的位置
	 * 
	 * @param component
	 *            编辑器组件
	 * @return 编辑器组件在报表内容面板的Y轴上的位置
	 */
	protected int getLocationY(Component component) {
		// Sums the y offsets of ancestors below the ECompositeContainer and leaves its own out: y
		// 10 in a panel at y 30 gives 40.
		int location = component.getY();
		Container container = component.getParent();
		
		 while(container != null) {
		   if(container instanceof ECompositeContainer) {
			   break;
		   }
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
	protected int getLocationX(Component component) {
		int location = component.getX();
		Container container = component.getParent();
        // Same walk as getLocationY, on the x axis.
        while(container != null && !(container instanceof ECompositeContainer)){
           location += container.getX();
           container = container.getParent();            
		}
		return location;
	}

	protected boolean isVisible() {
		return isVisible(model);
	}

	/**
	 * 是否真正做Mask还是应该被忽略
	 * 
	 * @return 是否做Mask的只
	 */
	protected boolean isMark() {
		boolean isMark = true;
		// Fields in a JetRptParaReplaceElement are judged by its parent, or by the paragraph's
		// parent when that parent is a JetRptParagraph.
		JetObject parentModel = (JetObject) model.getParent();
		if (parentModel instanceof JetRptParaReplaceElement) {
			parentModel = (JetObject) parentModel.getParent();
			if (parentModel instanceof JetRptParagraph) {
				parentModel = (JetObject) parentModel.getParent();
			}
		}
		// Inside a table cell, the nearest JetRptNewTable decides: a set FreezeField means no
		// mark, and with no such table the result stays true.
		if (parentModel instanceof JetRptTableCell) {
			Object pModel = parentModel;
			while (pModel != null && !(pModel instanceof JetRptNewTable)) {
				pModel = ((JetObject) pModel).getParent();
			}
			if (pModel instanceof JetRptNewTable) {
				JetRptNewTable table = (JetRptNewTable) pModel;
				isMark = !table.FreezeField.get();
			}
		}

		return isMark;
	}

	/**
	 * When showing invisible objects is on, everything counts as visible. Otherwise the object
	 * must be neither invisible nor suppressed, and a geometry object also needs both attached
	 * objects not invisible.
	 */
	protected static boolean isVisible(VisualObject object) {
		boolean visibleState = ReportOption.getOption().isVisibleObjectsShow();
		if (!visibleState) {
			visibleState = !object.getInvisible().get()
					&& !object.getSuppressed().get();
			if (object instanceof JetRptGeometryObject) {
				JetRptGeometryObject geoObject = (JetRptGeometryObject) object;
				JRObjectTemplate tmp = (JRObjectTemplate) geoObject.topAttach
						.getObject();
				JRObjectTemplate tmp2 = (JRObjectTemplate) geoObject.bottomAttach
						.getObject();
				visibleState = visibleState && !tmp2.invisible.get()
						&& !tmp.invisible.get();
			}
		}
		return visibleState;
	}

	protected JetRptDataSet getBindDataSet(JetRptDataContainer container){
	  return DesignerWrapAPI.getRptDataSetByRptObject(container);
	}
	
	/**
	 * Null when no data set is bound.
	 */
	protected String getBindDataSetInstName(JetRptDataContainer container) {
		String instName = null;
		JetRptDataSet dataSet = getBindDataSet(container);
		if (dataSet != null) {
			instName = dataSet.getInstName();
		}
		return instName;
	}
	
	protected boolean isInheritData(JetRptDataContainer container){
		if(container != null){
		  return container.dataInherit.get();
		}
       return false;
	}
	
	protected Object getDataSetModel(JetRptDataContainer container){
	   if(container != null){
	  	 return container.dataSet == null ? null : container.dataSet.getObject();
	   } 
	   
	   return null;
	}

	protected Rectangle getCompBounds(int x, int y, int width, int height) {
		if ((parent instanceof IFlowContainer)
				&& (parent instanceof ETabularCell)) {
			// In a tabular flow cell at position 2, when the parent has a BorderWidth property it
			// is subtracted from x and y and no zoom applies: 10,10 with border 1 becomes 9,9.
			if (model.position.intValue() == 2) {
				JetObject parentModel = (JetObject) ((EPeer) parent).getModelPeer().getModel();
				JetProperty jetPro = parentModel.nameToProperty("BorderWidth");
				if (jetPro != null) {
					int borderWidth = ((JetUnitNumber) jetPro).get();
					return new Rectangle(x - borderWidth, y - borderWidth,
							width, height);
				}
			}
		}
		// Otherwise every value is scaled and truncated: x 15 at rate 1.5 gives 22.
		return new Rectangle((int) (x * xzoomRate), (int) (y * yzoomRate),
				(int) (width * xzoomRate), (int) (height * yzoomRate));
	}

}
