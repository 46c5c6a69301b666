/*
 * Inserts a text box through the single-field base with a label width of 300 and a minimum field
 * width of 150. It replaces the container check so that the rejection message names the flow
 * parent's instance prefix.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;

public class TransferTextBox extends AbstractTransferSingleField
{
	@Override
	boolean insertAfterValidate(Container parent, Mediator mediator)
	{
		labelWidth = 300;
		minFieldWidth = 150;
		return super.insertAfterValidate(parent, mediator);
	}

	/**
	 * Returns false right after showing the message; it names getFlowParent's prefix, not the
	 * container model's as other transfers do.
	 */
	@Override
	protected boolean checkValid(ELayerContainer container)
	{
		if (!canInsertInto(container))
		{
			JetObject parent = this.getFlowParent(container);
			ShowMessageDialog.showMessageDialog(this.getDialogParent(container), JDesgResource.getMessage(
					"Component_Container_Limitation", new Object[] {
							getInValidInsertObjectName(), parent.getInstancePrefix() }));
			return false;
		}
		return true;
	}

	@Override
	protected String getInValidInsertObjectName()
	{
		return JDesgResource.getMessage("Textbox");
	}

	@Override
	protected JRObjectTemplate createInsertObject()
	{
		return CreateObjectFactory.createTextBox();
	}
}
