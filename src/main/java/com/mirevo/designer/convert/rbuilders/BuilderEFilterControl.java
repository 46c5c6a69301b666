/*
 * Builds a filter control as an EWebControl holding a single filter cell. build converts the
 * control's properties and creates the cell through BuilderEFilterControlCell with the control as
 * parent. It then registers that cell builder, attaches a title-aware edit listener and adds the
 * control to the parent layer container.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.EComponentWithTitleEvent;
import com.mirevo.designer.jec.ecomponents.EFilterControlCell;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EWebControl;

import java.awt.Container;

import jet.report.JRObjectTemplate;
import jet.report.JetRptFilterControl;

public class BuilderEFilterControl extends AbstractBuilderEWebControlECompositeContainer {

	public BuilderEFilterControl(Container parent, IModelToECompManager manager, JRObjectTemplate model) {
		super(parent, manager, model);
	}

	@Override
	public void build() {
		if (!isVisible())
			return;

		// The parent must be an ELayerContainer; any other container fails this cast.
		ELayerContainer parent = (ELayerContainer) this.parent;
		EWebControl control = new EWebControl(this);
		component = control;

		JetRptFilterControl filterControl = (JetRptFilterControl) getModel();
		convertProperties(control);

		// The control must exist first, since the cell builder casts its parent to EWebControl and
		// adds the cell to it.
		BuilderEFilterControlCell builderEFieldCell = new BuilderEFilterControlCell(
				control, modelManager, filterControl);
		builderEFieldCell.build();
		control.setCell((EFilterControlCell) (builderEFieldCell.getEComponent()[0]));
		layerCBuilderVec.addElement(builderEFieldCell);

		EComponentWithTitleEvent listener = new EComponentWithTitleEvent(control);
		control.setEditingListener(listener);
		parent.addComponent(control);
	}
}
