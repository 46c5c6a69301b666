/*
 * After objects are removed, clears every marker, redraws the sheet for the changed objects and
 * rebuilds the element tree with no node selected; the selection argument is ignored.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.ArrayList;
import java.util.Vector;

public class DeleteView extends DesignerViewFactory {
    public void notifyChange(Vector changedObjects, Vector selectedObjects) {
        viewMediator.selectMarker(new ArrayList());
        viewMediator.refreshSheet(changedObjects);
        viewMediator.getElementTreeSender().refresh();
        viewMediator.getElementTreeSender().setSelectedNode(null);
    }
}
