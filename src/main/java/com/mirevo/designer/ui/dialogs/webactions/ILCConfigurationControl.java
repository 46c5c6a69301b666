/*
 * Declares a single method that receives a boolean LC status.
 */
package com.mirevo.designer.ui.dialogs.webactions;

public interface ILCConfigurationControl {

    public void setLCStatus(boolean status);
}
