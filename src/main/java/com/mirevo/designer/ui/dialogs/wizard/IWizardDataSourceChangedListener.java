/*
 * Callback with no arguments, named for a change of the wizard's data source.
 */
package com.mirevo.designer.ui.dialogs.wizard;

public interface IWizardDataSourceChangedListener {

    public void wizardDataSourceChanged();
}
