package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatBarcodeDialog extends AbstractFormatDialog
{
	/**
	 * Only barcodePanel is used, and nothing here assigns it.
	 */
	private FormatComponentPanel basePanel, apply, barcodePanel, sizePanel, textPanel, fontPanel = null;

	public FormatBarcodeDialog(Container parent, JetObject model)
	{
		super(parent, model);
	}

	@Override
	void clickOK()
	{
		// Runs while barcodePanel is still null, so OK throws a NullPointerException.
		barcodePanel.apply(formatAction);
	}

	@Override
	void clickApply()
	{
	}
}
