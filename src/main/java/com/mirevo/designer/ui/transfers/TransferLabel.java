/*
 * Inserts a plain text label created at the origin, but refuses a text field going into a page
 * body and shows a limit message instead.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.ecomponents.ELCPageBody;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Point;

import jet.report.JRObjectTemplate;
import jet.report.JetRptTextField;

public class TransferLabel extends AbstractTransferSingleField {

	public TransferLabel() {
		super();
	}

	@Override
	protected JRObjectTemplate createInsertObject() {
		return CreateObjectFactory.createLabel(
		  new Point(0, 0),
		  "Label"
		);
	}

	@Override
	protected void insertObjectToFlow(ELayerContainer elcContainer, Object input, int location, int length) {
		// a text field cannot be put directly into a page body
		if (elcContainer instanceof ELCPageBody && input instanceof JetRptTextField) {
			// The limit message names the blocked object as Label, and nothing is inserted.
			ShowMessageDialog.showMessageDialog(getDialogParent(elcContainer),
			  JDesgResource.getMessage(
			    "LC_INSERT_LIMIT",
			    new Object[]{"Label"}
			  )
			);
			return;
		}
		// Every other container and input combination goes through the base flow insert unchanged.
		super.insertObjectToFlow(elcContainer, input, location, length);
	}
}
