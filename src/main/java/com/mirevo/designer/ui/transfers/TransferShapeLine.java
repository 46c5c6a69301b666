/*
 * Inserts a line shape by passing shape code 22 to the mediator, then reports success.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.Mediator;

import java.awt.Container;

public class TransferShapeLine extends AbstractTransferShape {
	
    @Override
    boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		mediator.insertShapeObjects(22,this);
		return true;
	}

}
