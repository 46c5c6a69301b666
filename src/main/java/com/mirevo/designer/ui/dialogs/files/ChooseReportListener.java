/*
 * Declares one callback that receives a ChooseReport and a boolean start state.
 */
package com.mirevo.designer.ui.dialogs.files;

public interface ChooseReportListener {
	public void startChanged(ChooseReport cr, boolean start);
}
