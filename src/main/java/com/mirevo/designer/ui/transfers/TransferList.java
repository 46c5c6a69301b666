/*
 * Inserts a multi-value container holding one List label, and sets the pixel sizes for the base
 * insert before delegating.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;

import guitools.toolkit.Unit;

import java.awt.Container;

import jet.report.JRObjectTemplate;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptTextField;

public class TransferList extends AbstractTransferSingleField {

	public TransferList() {
		super();
	}

	@Override
	boolean insertAfterValidate(Container container, Mediator mediator) {
		// Both sizes are converted from report units to pixels; the 2400-unit value matches the
		// height set on the new container.
		labelWidth = Unit.convertUnitToPixel(6000);
		minFieldWidth = Unit.convertUnitToPixel(2400);
		return super.insertAfterValidate(container, mediator);
	}

	@Override
	protected JRObjectTemplate createInsertObject() {
		JetRptTextField label = CreateObjectFactory.createLabel("List", 0);
		JetRptMultiValueContainer list = CreateObjectFactory.createMultiValueContainer(8);
		list.add(label);
		list.height.setUnitValue(2400);
		return list;
	}
}
