/*
 * Concrete SummaryCreatorImpl with no button handling: enableButtons does nothing and newSummary
 * always returns false.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.summary;

import java.awt.Container;

public class SummaryContainerAdapter extends SummaryCreatorImpl {
    public SummaryContainerAdapter(Container owner) {
        super(owner);
    }

    @Override
    protected void enableButtons() {

    }

    @Override
    protected boolean newSummary() {
        return false;
    }
}
