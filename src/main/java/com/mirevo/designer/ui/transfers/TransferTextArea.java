/*
 * Inserts a word-wrapped text area through the single-field base, first setting the label width to
 * 6000 units and the minimum field width to 2400 units, both converted to pixels.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;

import guitools.toolkit.Unit;

import java.awt.Container;

import jet.report.JRObjectTemplate;
import jet.report.JetRptTextField;

public class TransferTextArea extends AbstractTransferSingleField
{
	@Override
	boolean insertAfterValidate(Container parent, Mediator mediator)
	{
		labelWidth = Unit.convertUnitToPixel(6000);
		minFieldWidth = Unit.convertUnitToPixel(2400);

		return super.insertAfterValidate(parent, mediator);
	}

	@Override
	protected JRObjectTemplate createInsertObject()
	{
		// The label text spans two lines and uses type 5; word wrap is on before layoutTextArea
		// sets it out at 0,0.
		JetRptTextField field = CreateObjectFactory.createLabel("Text Area\nTextArea",
				5);
		field.wordWrap.set(true);
		CreateObjectFactory.layoutTextArea(field, 0, 0);
		return field;
	}
}
