/*
 * Refreshes the data view after a data set change, once a view mediator has been set; it ignores
 * both arguments.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

public class DataSetView extends DesignerViewFactory {
     public void notifyChange(Vector changedObjects, Vector selectedObjects) {
        if (viewMediator != null) {
            viewMediator.refreshDataViewByDatasetChange();
        }
    }
}
