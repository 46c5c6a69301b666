/*
 * Builds selection marks for components inside a layered container. It reuses the base mark
 * construction, then attaches a drop target to the mark and lifts cell marks above the rest.
 * setComponentLayered is called from within the base builderMark, and it relies on the cpcont that
 * call has just set.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.ETableDropTargetListener;
import com.mirevo.designer.jec.ecomponents.ECell;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.report.JRObjectTemplate;

public abstract class AbstactBuilderELayerContainer extends
		AbstractBuilderEComponent {

	public AbstactBuilderELayerContainer(Container parent,
                                         IModelToECompManager modelmanage, JRObjectTemplate model) {
		super(parent, modelmanage, model);
	}

	@Override
	public MSelect builderMark(Component component, DropTargetListener listener) {
		MSelect mark = super.builderMark(component, listener);
		if (mark == null) {
			return null;
		}
		// Table cells always get a fresh ETableDropTargetListener; every other component gets the
		// caller's listener as passed.
		if (mark.getComponent() instanceof ETableCell) {
			mark.createDropTarget(new ETableDropTargetListener());
		} else {
			mark.createDropTarget(listener);
		}
		return mark;
	}

	@Override
	protected void setComponentLayered(MSelect mselect) {
		int alayer = JLayeredPane.getLayer((JComponent)mselect.getComponent());

		cpcont.setLayer(mselect, alayer);

		// The mark starts on the component's own layer, and ECell marks go two above it: a cell on
		// layer 3 gets its mark on layer 5.
		if (mselect.getComponent() instanceof ECell) {
			cpcont.setLayer(mselect, alayer + 2);
		}
	}

}
