/*
 * Inserts a web applet object. OLEAppletPropertyDialog produces a JetRptOLEObject, which is stored
 * in oleObject before the superclass insertion runs, and createInsertObject returns it. The
 * Mediator path also passes the object's width and height to the superclass through labelWidth and
 * minFieldWidth.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.ole.OLEAppletPropertyDialog;

import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;

import jet.report.JRObjectTemplate;
import jet.report.ole.JetRptOLEObject;

public class TransferWebApplet extends AbstractTransferSingleField {

	private JetRptOLEObject oleObject = null;
	/**
	 * Name handed to CreateObjectFactory when no dialog object is stored; a null or empty value
	 * skips the factory.
	 */
	private String createOLEObject = null;

	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		OLEAppletPropertyDialog dlg = new OLEAppletPropertyDialog(dialogParent);
		// A confirmed dialog that yields a null object is treated like a cancel and returns false.
		if (dlg.isOK() && dlg.getObject() != null) {
			oleObject = dlg.getObject();
			labelWidth = oleObject.width.get();
			minFieldWidth = oleObject.height.get();
			return super.insertAfterValidate(dialogParent, mediator);
		} else
			return false;
	}

	void insertAfterValidate(DropTargetDropEvent dte, ELayerContainer container) {
		if (container != null) {
			Container dialogParent = getDialogParent(container);
			OLEAppletPropertyDialog dlg = new OLEAppletPropertyDialog(
					dialogParent);
			if (dlg.isOK() && dlg.getObject() != null) {
				oleObject = dlg.getObject();
				if (dlg.isOK()) {
					oleObject = dlg.getObject();
					super.insertAfterValidate(dte, container);
				}
			}
		}
	}

	protected JRObjectTemplate createInsertObject() {
		// Builds an object through the factory with 0 as its second argument.
		if ((oleObject == null) && (createOLEObject != null)
				&& (createOLEObject.length() > 0))
			oleObject = CreateObjectFactory
					.createOLEObject(createOLEObject, 0);
		return oleObject;
	}

}
