/*
 * After a property edit, redraws the sheet and then either keeps the earlier selection or applies
 * the one passed in.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class EditorView extends DesignerViewFactory {

    public void notifyChange(Vector changedObjects, Vector selectedObjects) {
        // The selection is copied before the sheet refresh so it survives the refresh. When it is
        // empty, the passed selection, if any, goes to the tree and the property sheet instead.
        List selectedModels = (List) ((ArrayList) viewMediator.getSelectedModels()).clone();
        viewMediator.refreshSheet(changedObjects);
        if (selectedModels.size() > 0) {
            // restore the previous selection after the refresh
            viewMediator.selectMarker(selectedModels);
            viewMediator.refreshPropertySheet();
        } else if (selectedObjects != null && selectedObjects.size() > 0) {
            viewMediator.getElementTreeSender().setSelectedNode(selectedObjects.toArray());
            viewMediator.getPropertySheetSender().setModel(selectedObjects);
        }
    }
}
