/*
 * Builds an EForm and places it in the nearest composite container at a fixed layer, positioned
 * from its parent or from the container's margins. It then shifts forms down until none of the
 * container's forms overlap.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.FormEditEvent;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EForm;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;

import jet.report.JetRptForm;

public class BuilderEForm extends AbstractBuilderEComponent {
	/**
	 * Layer given to every form in the composite container, shared by all instances.
	 */
	private static int formLayer = 312;
	private JetRptForm jetForm;
	private EForm eForm;

	public BuilderEForm(Container parent, IModelToECompManager compMather, JetRptForm model) {
		super(parent, compMather, model);
		jetForm = model;
	}

	@Override
	public void build() {
		if (!isVisible())
			return;

		eForm = new EForm(this, modelManager);
		component = eForm;

		// A parent that is not itself a composite container is resolved to one by
		// getParentContainer.
		if (parent instanceof ECompositeContainer)
			cpcont = (ECompositeContainer) parent;
		else
			cpcont = getParentContainer((JComponent) parent);

		cpcont.addEForm(eForm);
		cpcont.setLayer(eForm, formLayer);
		eForm.setName(jetForm.getRptObjectDisplayName());

		if (cpcont != parent) {
			int x = getLocationX((JComponent) parent);
			int y = getLocationY((JComponent) parent);
			eForm.setLocation(x, y);
		} else {
			int x = cpcont.getLeftMargin();
			int y = cpcont.getTopMargin();
			eForm.setLocation(x, y);
		}

		FormEditEvent listener = new FormEditEvent(eForm);
		eForm.setDefaultEditListener(listener);
		avoidOverlaps(cpcont);
	}

	private void avoidOverlaps(ECompositeContainer cpcont) {
		Vector formVec = cpcont.getEForms();
		int index = formVec.size();
		// Scans from the last form; whenever one overlaps another it moves 20 pixels down and the
		// whole scan restarts. For example, with two forms at y 0 and height 30, one moves to 20,
		// still overlaps, then moves to 40 and is clear.
		while (--index >= 0) {
			EForm eform = (EForm) formVec.elementAt(index);
			EForm overlapped = findOverlappingForm(cpcont, eform);
			if (overlapped != null) {
				eform.setLocation(eform.getX(), eform.getY() + 20);
				avoidOverlaps(cpcont);
			}
		}
	}

	private EForm findOverlappingForm(ECompositeContainer cpcont, EForm form) {
		Vector formVec = cpcont.getEForms();
		Rectangle rect = form.getBounds();
		int index = formVec.size();
		while (--index >= 0) {
			EForm tmpForm = (EForm) formVec.elementAt(index);
			// The identity check keeps a form from matching itself; Rectangle.intersects ignores
			// rectangles that only touch at an edge.
			if (tmpForm != form && rect.intersects(tmpForm.getBounds()))
				return tmpForm;
		}
		return null;
	}

	public MSelect builderMark(JComponent parent) {
		return null;
	}

	protected void setComponentLayered(MSelect bs) {
	}

}
