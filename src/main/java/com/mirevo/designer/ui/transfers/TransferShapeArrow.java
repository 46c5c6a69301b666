/*
 * Accepts the arrow insert request by returning true, without calling the mediator.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.Mediator;

import java.awt.Container;

public class TransferShapeArrow extends AbstractTransferShape {
    @Override
    boolean insertAfterValidate(Container dialogParent, Mediator mediator) 
    {
		return true;
	}
}
