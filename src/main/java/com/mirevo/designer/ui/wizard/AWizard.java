package com.mirevo.designer.ui.wizard;

import java.awt.Container;
import java.util.Vector;

/**
 * Base of the wizards: keeps the parent container and the pages in the order they are added.
 */
public abstract class AWizard implements IWizard {

    private Container container;
    /**
     * The order of adding is the page order.
     */
    private Vector pages = new Vector();

    public AWizard(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * Adds a page at the end and sets this wizard as its wizard.
     */
    public void addPage(IWizardPage page) {
        pages.add(page);
        page.setWizard(this);
    }

    public IWizardPage[] getPages() {
        IWizardPage[] result = new IWizardPage[pages.size()];
        // A new array on each call, so changing it leaves the wizard's pages as they are.
        pages.copyInto(result);
        return result;
    }

    /**
     * Disposes every page and forgets them.
     */
    public void dispose() {
        for (int i = 0; i < pages.size(); i++) {
            ((IWizardPage) pages.get(i)).dispose();
        }
        // Cleared after disposing, so getPages then returns an empty array and pages can be added
        // again.
        pages.clear();
    }
}
