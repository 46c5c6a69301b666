/*
 * Single boolean query on whether group headers are combined.
 */
package com.mirevo.designer.ui.dialogs.wizard;

public interface IWizardGroupInfo {
    public boolean isCombineGroupsHeaders();
}
