/*
 * Rebuilds the element tree and, when a selection is given, selects those nodes; the changed
 * objects are ignored.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

public class ElementsPropertyView extends DesignerViewFactory {

    public void notifyChange(Vector changedObjects, Vector selectedObjects) {
        viewMediator.getElementTreeSender().refresh();
        if (selectedObjects != null) {
            viewMediator.getElementTreeSender().setSelectedTreeNode(selectedObjects.toArray());
        }
    }

}
