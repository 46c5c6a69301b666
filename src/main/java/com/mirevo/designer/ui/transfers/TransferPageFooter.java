/*
 * Adds a page footer to the active page of the active report. The footer has height 40 and a width
 * equal to the page width minus the left and right margins. For example, a page 600 wide with
 * margins of 30 gives a width of 540.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;

import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPagePanel;

public class TransferPageFooter extends AbstractTransferObject {

	public TransferPageFooter() {
		super();
	}

	@Override
	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {

		JetRptPageFooterPanel jpf = new JetRptPageFooterPanel();
		jpf.height.set(40);
		// The active page's model must be a JetRptPagePanel for this cast to succeed, and its
		// width and margins are read right after.
		JetRptPagePanel page = (JetRptPagePanel) mediator.getActiveEReport().getActivePage().getModelPeer().getModel();
		jpf.width.set(page.width.get() - page.leftmargin.get() - page.rightmargin.get());
		if (page != null) {
			DesignerAPI.addPageHeaderOrFooter(page, jpf);
		} else {
			return false;
		}
		return true;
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
