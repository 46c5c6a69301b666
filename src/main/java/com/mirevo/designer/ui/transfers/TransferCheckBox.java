/*
 * Supplies the single-field transfer with a label created by the object factory under the name
 * "CheckBox" with argument 6.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;

import jet.report.JRObjectTemplate;

public class TransferCheckBox extends AbstractTransferSingleField
{
	@Override
	protected JRObjectTemplate createInsertObject()
	{
		return CreateObjectFactory.createLabel("CheckBox", 6);
	}

	
}
