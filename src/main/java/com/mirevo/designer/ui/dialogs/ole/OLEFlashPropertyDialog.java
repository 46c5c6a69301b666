package com.mirevo.designer.ui.dialogs.ole;

import java.awt.Container;

import jet.report.ole.JetRptOLEObject;

/**
 * Edits an embedded Flash movie.
 */
public class OLEFlashPropertyDialog extends AbstractOLEPropertyDialog {
	private static final String CLASS_ID = "D27CDB6E-AE6D-11CF-96B8-444553540000";
	private static final String[] PARAMETERS = {"Movie", "Play", "Loop", "Quality"};

	public OLEFlashPropertyDialog(Container parent) {
		// Delegates with a null object.
		this(parent, null);
	}

	public OLEFlashPropertyDialog(Container parent, JetRptOLEObject object) {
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
