/*
 * Inserts a rounded box by passing shape code 20 to the mediator, then reports success.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.Mediator;

import java.awt.Container;

public class TransferShapeRoundbox extends AbstractTransferShape
{
    @Override
    boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
        mediator.insertShapeObjects(20,this);
		return true;
	}
}
