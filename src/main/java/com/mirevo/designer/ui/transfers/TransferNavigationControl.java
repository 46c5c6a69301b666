/*
 * Inserts a navigation control built from a fixed command list. Before inserting, it checks the
 * target container and shows a limit message if the container cannot hold the control.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import jet.report.JRObjectTemplate;

public class TransferNavigationControl extends AbstractTransferSingleField {

	public TransferNavigationControl() {
		super();
	}

	/**
	 * Creates the navigation control to insert.
	 *
	 * @return <code>JRObjectTemplate</code> the new control.
	 */
	@Override
	protected JRObjectTemplate createInsertObject() {
		// The three command codes are passed to the factory unchanged and in this order.
		int[] commands = new int[]{3, 5, 2};
		return CreateObjectFactory.createNavigationControl(commands);
	}

	@Override
	protected boolean checkValid(ELayerContainer ELCContainer) {
		// When rejected, the message names the container's flow parent prefix rather than the
		// prefix of the container's own model.
		if (!canInsertInto(ELCContainer)) {
			Container container = getDialogParent(ELCContainer);
			ShowMessageDialog.showMessageDialog(container,
			  JDesgResource.getMessage("Component_Container_Limitation",
			    new Object[]{
			      getInValidInsertObjectName(),
			      getFlowParent(ELCContainer).getInstancePrefix()
			    }
			  )
			);
			return false;
		}
		return true;
	}

	@Override
	protected String getInValidInsertObjectName() {
			return JDesgResource.getMessage("Navigation Control");
	}
}
