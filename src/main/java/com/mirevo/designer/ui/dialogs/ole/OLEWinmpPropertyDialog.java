package com.mirevo.designer.ui.dialogs.ole;

import java.awt.Container;

import jet.report.ole.JetRptOLEObject;

/**
 * Edits an embedded Windows Media player.
 */
public class OLEWinmpPropertyDialog extends AbstractOLEPropertyDialog {
	private static final String CLASS_ID = "22D6F312-B0F6-11D0-94AB-0080C74C7E95";
	/**
	 * The parameter names this dialog offers for the media player; the array is shared by every
	 * instance and must not be changed.
	 */
	private static final String[] PARAMETERS = {"FileName", "AutoStart", "ShowControls", "Loop"};

	public OLEWinmpPropertyDialog(Container parent) {
		// Delegates with a null object.
		this(parent, null);
	}

	public OLEWinmpPropertyDialog(Container parent, JetRptOLEObject object) {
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
