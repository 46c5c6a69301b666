/*
 * Appends the selected objects to the caller's changed vector so the sheet redraws both, then
 * selects them in the rebuilt tree; both vectors must be non-null.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

public class InsertView extends DesignerViewFactory {

    public void notifyChange(Vector changedObjects, Vector selectedObjects) {
        changedObjects.addAll(selectedObjects);
        viewMediator.refreshSheet(changedObjects);
        viewMediator.getElementTreeSender().refresh();
        viewMediator.getElementTreeSender().setSelectedNode(selectedObjects.toArray());
    }
}
