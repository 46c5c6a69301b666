/*
 * Describes the property-changing web action. The constructor installs a ChangePropertyAction as
 * the delegate, and the getters supply the name, description and date string used to list it.
 */
package com.mirevo.designer.ui.dialogs.webactions.changeProperty;

import com.mirevo.designer.ui.IObjectActionDelegate;
import com.mirevo.designer.ui.webactions.model.AbstractWebActionDescriptor;

public class ChangePropertyDescriptor extends AbstractWebActionDescriptor {

    public ChangePropertyDescriptor() {
        actionDelegate = new ChangePropertyAction();
    }

    /**
     * Builds the literal "*Property" afresh on each call.
     */
    public String getName() {
        return ("*" + "Property");
    }

    public String getDescription() {
        return "Change properties of an object in the report.";
    }

    public String getDate() {
        return "2011-4-20";
    }

    public IObjectActionDelegate getIObjectActionDelegate() {
        return actionDelegate;
    }

}
