/*
 * Refreshes the design views after a chart edit. It redraws the sheet and rebuilds the element
 * tree while keeping the tree's selection. It then points the tree, the property sheet and the
 * markers at the newly selected objects.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.report.chart.JetRptChartComponent;

public class ChartMRView extends DesignerViewFactory {
    public void notifyChange(Vector changedObjects, final Vector selectedObjects) {
        viewMediator.refreshSheet(changedObjects);
        // keep the current selection across the tree refresh
        List selectedModels = (List) ((ArrayList) viewMediator.getSelectedModels()).clone();
        viewMediator.getElementTreeSender().refresh();
        viewMediator.getElementTreeSender().setSelectedTreeNodeNoChange(selectedModels.toArray());

        // With no selection passed in, only the sheet and the tree are refreshed, and the old tree
        // selection stays.
        if (selectedObjects == null) return;
        viewMediator.getElementTreeSender().setSelectedNode(selectedObjects.toArray());
        viewMediator.getPropertySheetSender().setModel(selectedObjects);
        // Markers are set later on the Swing event thread. When the first selected object is a
        // chart component, selectMarker is called first with its parent and then with the
        // selection itself. For any other first object, it is called once with the selection.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (selectedObjects.size() > 0 &&
                        selectedObjects.get(0) instanceof JetRptChartComponent) {
                    Vector parents = new Vector(1);
                    parents.add(((JetRptChartComponent) selectedObjects.get(0)).getParent());
                    viewMediator.selectMarker(parents);
                    viewMediator.selectMarker(selectedObjects);
                } else
                    viewMediator.selectMarker(selectedObjects);
            }
        });

    }

}
