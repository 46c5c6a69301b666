/*
 * Declares the calls for a recipient panel section that expands and collapses, loads server
 * information, and reports its sub path, email choice and path checks.
 */
package com.mirevo.designer.ui.dialogs.bursting;

import javax.swing.JTextField;

import jet.reportLogic.objectInfo.bursting.BurstingRecipientServerInformation;

public interface IRecipientMappingPanelExpanding {

	public void expanding(boolean isExpanded);
	public void clear();
	public void initData(BurstingRecipientServerInformation serverInformation);
	public JTextField getSubPath();
	public boolean isSetSubPath();
	public boolean getEmail();
	public boolean isPathValid(String path);
}
