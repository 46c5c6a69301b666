package com.mirevo.designer.ui.dialogs.ole;

import java.awt.Container;

import jet.report.ole.JetRptOLEObject;

/**
 * Edits an embedded Java applet.
 */
public class OLEAppletPropertyDialog extends AbstractOLEPropertyDialog {
	private static final String CLASS_ID = "CAFEEFAC-0014-0001-0000-ABCDEFFEDCBA";
	/**
	 * The parameter names this dialog offers for an applet; the array is shared by every instance
	 * and must not be changed.
	 */
	private static final String[] PARAMETERS = {"code", "codebase", "archive"};

	public OLEAppletPropertyDialog(Container parent) {
		// Delegates with a null object.
		this(parent, null);
	}

	public OLEAppletPropertyDialog(Container parent, JetRptOLEObject object) {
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
