/*
 * Arc format dialog that uses the model constructor of AbstractFormatDialog; its four panel fields
 * are never assigned, and clickOK and clickApply have empty bodies.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatArcDialog extends AbstractFormatDialog
{
	private FormatComponentPanel basePanel, arcPanel, sizePanel, anglePanel = null;

	public FormatArcDialog(Container parent, JetObject model)
	{
		super(parent, model);
	}

	@Override
	void clickOK()
	{
	}

	@Override
	void clickApply()
	{
	}
}
