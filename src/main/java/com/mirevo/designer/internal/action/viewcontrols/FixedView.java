/*
 * Redraws the sheet for the changed objects, rebuilds the element tree and selects the given
 * objects, which must not be null.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

public class FixedView extends DesignerViewFactory {

    public void notifyChange(Vector changedObjects, Vector selectedObjects) {
        viewMediator.refreshSheet(changedObjects);
        viewMediator.getElementTreeSender().refresh();
        viewMediator.getElementTreeSender().setSelectedNode(selectedObjects.toArray());
    }
}
