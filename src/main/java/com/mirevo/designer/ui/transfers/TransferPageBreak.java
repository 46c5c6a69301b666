/*
 * Adds a page break through the toolbox path only. Outside a flow editor it inserts a page
 * controller right after the container of a selected marker. Inside a flow editor it creates
 * factory object 18 and adds it to the flow, but only when the active container is a page section.
 * The direct insert and drop methods do nothing.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;
import java.util.List;

import jet.report.JetRptObject;

public class TransferPageBreak extends AbstractTransferObject {

	public TransferPageBreak() {
		super();
	}

	@Override
	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		if (!mediator.isInFlowEditor()) {
			insertPageBreak(mediator);
		} else {
			createOtherObject(mediator);
		}

		return true;
	}

	private void insertPageBreak(Mediator mediator) {
		MSelect select = findSelectedMarker(mediator);
		ELayerContainer container = getContainerForSelect(select);
		JetRptObject object = ((JetRptObject) container.getModelPeer().getModel());
		// The controller goes into the container's parent at the next child index; for example, a
		// container at index 2 gets the controller at index 3.
		DesignerAPI.insertPageController(object.getParent(), object.getIndexInChildren() + 1);
	}

	private void createOtherObject(Mediator mediator) {
		ELayerContainer container = getContainerForComponent(mediator.getActiveEditor());
		// Other container kinds receive nothing, yet the toolbox step still reports success.
		if (container instanceof EPageSection) {
			JetRptObject tp = CreateObjectFactory.createOtherObject(18);
			insertObjectToFlow(container, container.getLayer().getEditor(), tp);
		}
	}

	private com.mirevo.designer.jec.markers.MSelect findSelectedMarker(Mediator mediator) {
		List list = mediator.getSelectedMarkers();
		// Scans the markers from last to first and returns the first one with state 2, or null if
		// none has it.
		for (int i = list.size(); --i >= 0; ) {
			if (((MSelect) list.get(i)).getState() == 2) {
				return (MSelect) list.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean insert(ELayerContainer ELCContainer, int x, int y) {
		return false;
	}

	@Override
	void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer ELCContainer) {
	}

	@Override
	protected String getInValidInsertObjectName() {
		return null;
	}
}
