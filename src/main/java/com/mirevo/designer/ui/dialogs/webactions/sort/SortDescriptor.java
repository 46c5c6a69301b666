/*
 * Registers the sort web action under the name "*Sort", with a fixed description and date, and
 * delegates its behavior to a SortAction created in the constructor.
 */
package com.mirevo.designer.ui.dialogs.webactions.sort;

import com.mirevo.designer.ui.webactions.model.AbstractWebActionDescriptor;

public class SortDescriptor extends AbstractWebActionDescriptor {

    public SortDescriptor() {
        actionDelegate = new SortAction();
    }

    public String getName() {
        return "*Sort";
    }

    public String getDescription() {
        return "Sort data in the report.";
    }

    public String getDate() {
        return "2005-6-20";
    }
}
