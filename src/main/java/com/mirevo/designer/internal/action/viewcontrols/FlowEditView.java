/*
 * Rebuilds the element tree after a flow edit. First it refreshes the whole generator when the
 * first changed object is a paragraph with no parent.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

import jet.report.paragraph.build.JetRptParagraph;

public class FlowEditView extends DesignerViewFactory {

    public void notifyChange(Vector changedObjects, Vector selectedObjects) {
        if (changedObjects != null && changedObjects.size() > 0
                && changedObjects.get(0) instanceof JetRptParagraph
                && ((JetRptParagraph) changedObjects.get(0)).getParent() == null) {

            viewMediator.getGenerator().refresh(null);
        }

        viewMediator.getElementTreeSender().refresh();
    }
}
