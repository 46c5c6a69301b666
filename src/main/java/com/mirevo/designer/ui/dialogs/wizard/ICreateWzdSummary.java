/*
 * Adds a JetUDatabase accessor to the summary contract it extends.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import jet.universe.JetUDatabase;

public interface ICreateWzdSummary extends IWizardSummaryInfo {

    public JetUDatabase getDatabase();
}
