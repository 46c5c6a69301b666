/*
 * Declares the callback that performs an action and returns a boolean result.
 */
package com.mirevo.designer.ui;

import com.mirevo.designer.ui.action.IAction;

public interface IActionDelegate {

    /**
     * Performs the action.
     */
    boolean run(IAction action);
}
