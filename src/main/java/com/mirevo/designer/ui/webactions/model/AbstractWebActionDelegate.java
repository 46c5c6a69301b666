package com.mirevo.designer.ui.webactions.model;

import com.mirevo.designer.ui.IObjectActionDelegate;
import com.mirevo.designer.ui.action.IAction;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.viewers.ISelection;

/**
 * Base of the web action delegates: keeps the selection it is run on and the provider of the
 * data owner.
 */
public abstract class AbstractWebActionDelegate implements IObjectActionDelegate {

    /**
     * Holds the parent container, the descriptor and the function description, in this order.
     */
    protected ISelection selection = null;
    /**
     * The provider of the data owner; null until a subclass sets it.
     */
    protected IDataOwnerProvider provider = null;

    /**
     * Keeps the latest selection, null included; the action argument is not used.
     */
    public void selectionChanged(IAction action, ISelection selection) {
        this.selection = selection;
    }
}
