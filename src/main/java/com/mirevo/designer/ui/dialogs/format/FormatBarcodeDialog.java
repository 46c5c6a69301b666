/*
 * Barcode format dialog that puts one FormatBarcodeGeneralPanel, built on the dialog's container
 * and the model, into the FormatObjectDialog. On OK that panel writes the barcode properties into
 * the inherited formatAction table before the base class disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatBarcodeDialog extends AbstractFormatDialog
{
	/**
	 * Only barcodePanel is shown and used.
	 */
	private FormatComponentPanel basePanel, apply, barcodePanel, sizePanel, textPanel, fontPanel = null;

	public FormatBarcodeDialog(Container parent, JetObject model)
	{
		super(parent, model);
		barcodePanel = new FormatBarcodeGeneralPanel(dialog.getContainer(), model);
		dialog.addFormatPanel(barcodePanel.getPanel());
		dialog.setTitle(JDesgResource.getMessage("DialogTitle_FormatBarcodeDialog"));
	}

	@Override
	void clickOK()
	{
		barcodePanel.apply(formatAction);
	}

	@Override
	void clickApply()
	{
	}
}
