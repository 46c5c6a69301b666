package com.mirevo.designer.ui;

import com.mirevo.designer.ui.action.IAction;
import com.mirevo.designer.ui.viewers.ISelection;

/**
 * Action delegate that is also told when the selection it acts on changes.
 */
public interface IObjectActionDelegate extends IActionDelegate {

    /**
     * Notifies the action delegate that the selection has changed.
     *
     * @param action the action
     * @param selection the new selection
     */
    void selectionChanged(IAction action, ISelection selection);
}
