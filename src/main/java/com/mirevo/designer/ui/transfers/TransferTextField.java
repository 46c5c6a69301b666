/*
 * Creates a text field label of type 4 whose current render's Maxlength property is set to 15;
 * sizing and insertion are left to the single-field base.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;

import jet.controls.JetNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptTextField;
import jet.report.mode.renderer.JetRptTextFieldRender;

public class TransferTextField extends AbstractTransferSingleField
{
	@Override
	protected JRObjectTemplate createInsertObject()
	{
		JetRptTextField field = CreateObjectFactory.createLabel("TextField",
				4);
		// The cast requires the current render to be a JetRptTextFieldRender, or a
		// ClassCastException is thrown.
		JetRptTextFieldRender render = (JetRptTextFieldRender) field.getJetRptMode().getCurrentRender();
		JetNumber maxLength = (JetNumber) render.getRenderPropertyByName("Maxlength");
		maxLength.set(15);
		return field;
	}
}
