/*
 * Paired setter and query for a flag that hides detail content.
 */
package com.mirevo.designer.ui.dialogs.wizard;

public interface IWizardDisplayInfo {
    public void setDetailInvisible(boolean b);
    public boolean isHideDetail();
}
