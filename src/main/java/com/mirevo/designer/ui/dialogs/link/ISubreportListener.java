package com.mirevo.designer.ui.dialogs.link;

/**
 * The dialog that hosts a link or subreport panel; the panel tells it whether OK can be pressed.
 */
public interface ISubreportListener {
	/**
	 * Called with true only when a report name is chosen.
	 */
	public void setOKBtnEnable(boolean enable);
}
