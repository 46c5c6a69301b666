package com.mirevo.designer.internal.action.viewcontrols;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A notification when the group components in Report viewer is modified.
 *
 */
public class InspectorChangeView extends DesignerViewFactory {

    /**
     * Keeps the selection markers on the same models after the sheet is refreshed.
     */
    public void notifyChange(Vector modified, Vector selected) {

        // The copy is taken before refreshSheet, which may reset the live selection list.
        List selObjects = (List) ((ArrayList) viewMediator.getSelectedModels()).clone();
        viewMediator.refreshSheet(modified);
        viewMediator.selectMarker(selObjects);
    }

}
