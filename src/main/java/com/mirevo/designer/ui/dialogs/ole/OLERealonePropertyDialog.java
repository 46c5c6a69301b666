package com.mirevo.designer.ui.dialogs.ole;

import java.awt.Container;

import jet.report.ole.JetRptOLEObject;

/**
 * Edits an embedded RealOne player.
 */
public class OLERealonePropertyDialog extends AbstractOLEPropertyDialog {
	private static final String CLASS_ID = "CFCDAA03-8BE4-11CF-B84B-0020AFBBCCFA";
	/**
	 * The parameter names this dialog offers for the RealOne player; the array is shared by every
	 * instance and must not be changed.
	 */
	private static final String[] PARAMETERS = {"SRC", "AUTOSTART", "CONTROLS", "LOOP"};

	public OLERealonePropertyDialog(Container parent) {
		// Delegates with a null object.
		this(parent, null);
	}

	public OLERealonePropertyDialog(Container parent, JetRptOLEObject object) {
		super(parent, object);
	}

	@Override
	protected String getClassID() {
		return CLASS_ID;
	}

	@Override
	protected String[] getParameterNames() {
		return PARAMETERS;
	}
}
