package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.naming.INameManager;

import java.awt.Container;

/**
 * Asks for the name of a new library component and the wizard that builds it.
 */
public class NewLibraryComponentDialog extends NewReportDialog {
	/** The wizards of the components a library can hold: banded, table, crosstab and chart. */
	private static final int[] COMPONENT_WIZARDS = {23, 20, 28, 29, 31, 21, 22};

	/**
	 * Same naming and OK handling as NewReportDialog; only the wizards offered differ.
	 */
	public NewLibraryComponentDialog(Container parent, INameManager nameManager) {
		super(parent, nameManager, COMPONENT_WIZARDS);
	}
}
