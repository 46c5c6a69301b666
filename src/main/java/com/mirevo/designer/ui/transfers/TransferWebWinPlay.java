/*
 * Inserts a Windows media player object. OLEWinmpPropertyDialog returns a JetRptOLEObject, which
 * is saved in oleObject before the superclass insertion, and createInsertObject returns it. For
 * the Mediator path the object's width and height set labelWidth and minFieldWidth.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.ole.OLEWinmpPropertyDialog;

import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;

import jet.report.JRObjectTemplate;
import jet.report.ole.JetRptOLEObject;

public class TransferWebWinPlay extends AbstractTransferSingleField {
	private JetRptOLEObject oleObject = null;
	private String createOLEObject = null;

	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		OLEWinmpPropertyDialog dlg = new OLEWinmpPropertyDialog(dialogParent);
		// A cancelled dialog, or one giving a null object, ends the call with false.
		if (dlg.isOK() && dlg.getObject() != null) {
			oleObject = dlg.getObject();
			labelWidth = oleObject.width.get();
			minFieldWidth = oleObject.height.get();
			return super.insertAfterValidate(dialogParent, mediator);
		} else {
			return false;
		}
	}

	void insertAfterValidate(DropTargetDropEvent dte, ELayerContainer container) {
		if (container != null) {
			Container dialogParent = getDialogParent(container);
			OLEWinmpPropertyDialog dlg = new OLEWinmpPropertyDialog(dialogParent);
			// The drop path checks only isOK before storing the object and delegating.
			if (dlg.isOK()) {
				oleObject = dlg.getObject();
				super.insertAfterValidate(dte, container);
			}
		}
	}

	protected JRObjectTemplate createInsertObject() {
		// Creates an object through the factory, with 2 as its second argument, only when none is
		// stored and createOLEObject is non-empty.
		if (oleObject == null && createOLEObject != null
				&& createOLEObject.length() > 0) {
			oleObject = CreateObjectFactory
					.createOLEObject(createOLEObject, 2);
		}
		return oleObject;
	}
}
