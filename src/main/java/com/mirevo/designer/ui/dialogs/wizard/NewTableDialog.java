package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.naming.INameManager;

import java.awt.Container;

/**
 * Asks for the name of a new table and the table wizard that builds it.
 */
public class NewTableDialog extends NewReportDialog {
	/** The table wizards: group left, group above, group left and above, summary table. */
	private static final int[] TABLE_WIZARDS = {20, 28, 29, 31};

	/**
	 * NewReportDialog limited to the four table wizards.
	 */
	public NewTableDialog(Container parent, INameManager nameManager) {
		super(parent, nameManager, TABLE_WIZARDS);
	}
}
