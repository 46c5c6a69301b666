/*
 * Inserts a Flash object. OLEFlashPropertyDialog produces a JetRptOLEObject, which is kept in
 * oleObject before the superclass insertion runs, and createInsertObject returns it. The Mediator
 * path also hands the object's width and height to the superclass through labelWidth and
 * minFieldWidth.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.ole.OLEFlashPropertyDialog;

import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;

import jet.report.JRObjectTemplate;
import jet.report.ole.JetRptOLEObject;

public class TransferWebFlash extends AbstractTransferSingleField {
	private JetRptOLEObject oleObject = null;
	private String createOLEObject = null;

	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		OLEFlashPropertyDialog dlg = new OLEFlashPropertyDialog(dialogParent);
		// Both a confirmed dialog and a non-null object are needed; anything else returns false.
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
			OLEFlashPropertyDialog dlg = new OLEFlashPropertyDialog(
					dialogParent);
			// Here only isOK gates the insertion, and the dialog's object is stored as returned.
			if (dlg.isOK()) {
				oleObject = dlg.getObject();
				super.insertAfterValidate(dte, container);
			}
		}
	}

	protected JRObjectTemplate createInsertObject() {
		// The factory runs only when no object is stored and createOLEObject is non-empty, with 2
		// as its second argument.
		if (oleObject == null && createOLEObject != null
				&& createOLEObject.length() > 0) {
			oleObject = CreateObjectFactory
					.createOLEObject(createOLEObject, 2);
		}
		return oleObject;
	}
}
