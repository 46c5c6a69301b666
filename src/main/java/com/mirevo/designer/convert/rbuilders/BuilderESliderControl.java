/*
 * Builds the designer view of a slider filter control. build wraps the JetRptFilterControl model
 * in an EWebControl and copies its properties. It then builds the slider cell through
 * BuilderESliderControlCell, attaches it, and adds the control to the parent layer. The parent
 * must be an ELayerContainer and the model a JetRptFilterControl, or the casts fail.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.EComponentWithTitleEvent;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EFilterControlCell;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EWebControl;

import java.awt.Container;

import jet.report.JRObjectTemplate;
import jet.report.JetRptFilterControl;

public class BuilderESliderControl extends AbstractBuilderEWebControlECompositeContainer
{
	public BuilderESliderControl(Container eParent, IModelToECompManager modelManager, JRObjectTemplate model)
	{
		super( eParent, modelManager, model);
	}

	public void build()
	{
		// An invisible control builds nothing and leaves component as it was.
		if(!isVisible()) return;

		ELayerContainer proxyOldParent = (ELayerContainer)parent;

		EWebControl eConvCtrl = new EWebControl(this);
		this.component = eConvCtrl;

		JetRptFilterControl model = (JetRptFilterControl)getModel();

		convertProperties(eConvCtrl);

		//build and add cell
		BuilderESliderControlCell bESection = new BuilderESliderControlCell(
							eConvCtrl, modelManager, model);

		// The cell must be built before it is taken from its builder and set on the control.
		bESection.build();

		eConvCtrl.setCell((EFilterControlCell)bESection.getEComponent()[0]);
		layerCBuilderVec.add(bESection);		//add the cell to the builder

		//create editing listener
		eConvCtrl.setEditingListener(new EComponentWithTitleEvent(eConvCtrl));

		//add the web control to the parent layer
		proxyOldParent.addComponent(eConvCtrl);
	}

	/**
	 * Empty override, so this control applies no border of its own here.
	 */
	protected void setCtrlBorder(ECompositeContainer eConvCtrl)
	{
	}
}
