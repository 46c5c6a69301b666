package com.mirevo.designer.internal.action.viewcontrols;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A notification when the components in Report viewer, XML/HTML/Script source,
 * Components and Inspector are modified.
 *
 */
public class InspIconChangeView extends DesignerViewFactory {

    public void notifyChange(Vector modified, Vector selected) {
        // The selection is copied before the refresh, because refreshing the sheet can change the
        // mediator's selected list; the list is cast to ArrayList, so another List type would fail
        // here.
        List selObjects = (List) ((ArrayList) viewMediator.getSelectedModels()).clone();
        viewMediator.refreshSheet(modified);
        viewMediator.getElementTreeSender().refresh();
        viewMediator.getElementTreeSender().setSelectedTreeNodeNoChange(selObjects.toArray());
        viewMediator.selectMarker(selObjects);
    }
}
