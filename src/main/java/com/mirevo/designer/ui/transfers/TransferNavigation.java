/*
 * Provides a transfer whose toolbox step reports success without inserting anything. Its direct
 * insert returns false, its drop does nothing, and it gives no object name for limit messages.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;

/**
 * A component transfer to transfer the NavigationControl to the
 * Report.
 */
public class TransferNavigation extends AbstractTransferObject {

	public TransferNavigation() {
		super();
	}

	@Override
	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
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
