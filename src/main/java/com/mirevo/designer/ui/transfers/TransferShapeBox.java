/*
 * Inserts a box shape by passing shape code 23 to the mediator, then reports success.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.Mediator;

import java.awt.Container;

public class TransferShapeBox extends AbstractTransferShape{

	@Override
	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		mediator.insertShapeObjects(23,this);
		return true;
	}
}
