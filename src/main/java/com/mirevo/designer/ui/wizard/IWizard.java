package com.mirevo.designer.ui.wizard;

import java.awt.Container;

/**
 * A wizard: an ordered list of pages shown in one dialog.
 */
public interface IWizard {

    /**
     * Creates the pages and adds them in the order they are shown.
     */
    public void addPages();

    public IWizardPage[] getPages();

    public Container getContainer();

    /**
     * True when the wizard may finish with its current pages.
     */
    public boolean canFinish();

    public boolean performFinish();

    public void dispose();
}
