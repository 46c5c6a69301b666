/*
 * Describes the parameter web action. The constructor installs a ParameterAction as the delegate,
 * and the getters give its name, description and date string.
 */
package com.mirevo.designer.ui.dialogs.webactions.parameter;

import com.mirevo.designer.ui.webactions.model.AbstractWebActionDescriptor;

public class ParameterDescriptor extends AbstractWebActionDescriptor {

    public ParameterDescriptor() {
        actionDelegate = new ParameterAction();
    }

    public String getName() {
        return ("*" + "Parameter");
    }

    public String getDescription() {
        return "Run/Rerun the report with parameters.";
    }

    public String getDate() {
        return "2005-6-20";
    }
}
