/*
 * Inserts an oval shape by passing shape code 19 to the mediator, then reports success.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.Mediator;

import java.awt.Container;

public class TransferShapeOval extends AbstractTransferShape
{
	
    @Override
    boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		mediator.insertShapeObjects(19,this);
		return true;
	}
	
}
