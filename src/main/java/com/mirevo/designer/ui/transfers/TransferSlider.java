/*
 * Lets the user configure a slider in a dialog and inserts the resulting filter control into the
 * report. It has three entry points: an insert through the mediator, a drop event, and
 * insert(container, ...). The mediator path stores the control in filterControl, and insert()
 * later places that same control. The drop path builds its own control and places it at once. Flow
 * containers place the control at the caret or drop point, and other containers place it through
 * DesignerAPI.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.wizard.InsertSliderDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;

import jet.controls.JetObject;
import jet.report.JetRptObject;

public class TransferSlider extends AbstractTransferObject {
	/**
	 * Set by the mediator path and read by insert(); the drop path does not touch it.
	 */
	private JetRptObject filterControl;

	@Override
	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		InsertSliderDialog dialog = new InsertSliderDialog(dialogParent);
		// Cancelling the dialog returns false without creating anything.
		if (dialog.isOK()) {
			filterControl = CreateObjectFactory.createFilterControl(dialog.getInfo());
			if (!isInsertToFlow(mediator)) {
				// Outside flow editing the mediator receives one rectangle 12000 units square,
				// converted to pixels, along with this transfer.
				Rectangle[] allTransferRect = new Rectangle[1];
				allTransferRect[0] = new Rectangle(
						0, 
						0, 
						Unit.convertUnitToPixel(12000),
						Unit.convertUnitToPixel(12000));
				mediator.insertObjects(allTransferRect, this);
			} else {
				ELayerContainer container = getDirectInsertContainer(mediator);
				// With no container to insert into directly, nothing is inserted and false is
				// returned.
				if (container == null)
					return false;
				JetObject parentObject = getFlowParent(container);
				if (!canInsertInto(container)) {
					ShowMessageDialog.showMessageDialog(getDialogParent(container),
							JDesgResource.getMessage("Component_Container_Limitation",
									new Object[] { JDesgResource.getMessage("Slider"),
											parentObject.getInstancePrefix() }));
					return false;
				}

				// Flow inserts go at the editor caret, not at a mouse point.
				Point point = getCaretXY(container);
				insertObjectToFlow(container, filterControl, point.x, point.y);
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer container) {
		DropTarget drop = (DropTarget) dtde.getSource();
		Component comp = drop.getComponent();
		// The dialog parent is found from the drop target's component.
		Container dialogParent = getDialogParent(comp);

		InsertSliderDialog dialog = new InsertSliderDialog(dialogParent);
		if (dialog.isOK()) {
			JetRptObject filterControl = CreateObjectFactory.createFilterControl(dialog.getInfo());
			// The section index -1 and the drop location are passed the same way insert() passes
			// its arguments.
			int sectionIndex = -1;
			int mouseX = dtde.getLocation().x;
			int mouseY = dtde.getLocation().y;
			JetObject parentObject = getFlowParent(container);
			if(container instanceof IFlowContainer) {
				insertObjectToFlow(container, filterControl, mouseX, mouseY);
			}else {
				DesignerAPI.insertOtherObject(parentObject, filterControl, sectionIndex, mouseX, mouseY);
			}
		}
	}

	@Override
	public boolean insert(ELayerContainer container, int mouseX, int mouseY) {
		JetObject parentObject = getFlowParent(container);
		// A failed check shows a message naming the filter control and the parent's instance
		// prefix, then returns false.
		if (!canInsertInto(container)) {
			ShowMessageDialog.showMessageDialog(getDialogParent(container),
					JDesgResource.getMessage("Component_Container_Limitation",
							new Object[] { getInValidInsertObjectName(), parentObject.getInstancePrefix() }));
			return false;
		}

		if (container instanceof IFlowContainer) {
			// In a flow container the caret position is used and mouseX and mouseY are ignored.
			Point point = getCaretXY(container);
			insertObjectToFlow(container, filterControl, point.x, point.y);
		} else {
			int sectionIndex = -1;
			DesignerAPI.insertOtherObject(parentObject, filterControl, sectionIndex, mouseX, mouseY);
		}
		return true;
	}

	@Override
	protected String getInValidInsertObjectName() {
		return JDesgResource.getMessage("FilterControl");
	}

}
