/*
 * Describes the filter web action. The constructor installs a FilterAction as the delegate, and
 * the getters give its name, description and date string.
 */
package com.mirevo.designer.ui.dialogs.webactions.filter;

import com.mirevo.designer.ui.IObjectActionDelegate;
import com.mirevo.designer.ui.webactions.model.AbstractWebActionDescriptor;

public class FilterDescriptor extends AbstractWebActionDescriptor {

    public FilterDescriptor() {
        actionDelegate = new FilterAction();
    }

    public String getName() {
        return ("*" + "Filter");
    }

    public String getDescription() {
        return "Filter data in the report.";
    }

    public String getDate() {
        return "2005-6-20";
    }

    public IObjectActionDelegate getIObjectActionDelegate() {
        return actionDelegate;
    }

}
