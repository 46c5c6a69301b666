/*
 * Single-field transfer whose inserted object is a label with the text "Button", built by
 * CreateObjectFactory.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;

import jet.report.JRObjectTemplate;

public class TransferButton extends AbstractTransferSingleField {

	@Override
	protected JRObjectTemplate createInsertObject() {
		return CreateObjectFactory.createLabel("Button",11);
	} 

}
