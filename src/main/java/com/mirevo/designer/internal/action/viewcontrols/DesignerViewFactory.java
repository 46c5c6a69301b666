/*
 * Base for the views the tool kit refreshes after an edit. The kit sets the mediator and the undo
 * flag, then calls notifyChange with the changed objects and the objects to select.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import com.mirevo.designer.internal.action.ViewFactory;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.util.Vector;

abstract class DesignerViewFactory implements ViewFactory {
    protected ViewMediator viewMediator;
    protected boolean canUndo;

    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    public void setCanUndo(boolean canUndo) {
        this.canUndo = canUndo;
    }

    public abstract void notifyChange(Vector changedObjects, Vector selectedObjects);

}
