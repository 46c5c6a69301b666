package com.mirevo.designer.ui.dialogs.businesslogic;

/**
 * A business logic editing dialog, told when its content gets modified.
 */
public interface IBCDialogStatusListener {
	/**
	 * Called with true whenever an edit changes the content being edited.
	 */
	public void setModifyStatus(boolean modified);
}
