/*
 * Inserts an arc shape by passing shape code 18 to the mediator, then reports success.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.Mediator;

import java.awt.Container;

public class TransferShapeArc extends AbstractTransferShape {
	
    @Override
    boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		mediator.insertShapeObjects(18,this);
		return true;
	}

}
