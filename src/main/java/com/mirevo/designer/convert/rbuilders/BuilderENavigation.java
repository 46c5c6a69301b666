/*
 * Builds a navigation web control when its model is visible. It creates an EWebControl, attaches
 * its editing listener and converts its properties. It then builds a BuilderENavigationCell inside
 * it, sets that cell on the control and records the cell builder. Last, it adds the control to the
 * parent layer container.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.EWebControlEditEvent;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ENavigationCell;
import com.mirevo.designer.jec.ecomponents.EWebControl;

import jet.report.JRObjectTemplate;
import jet.report.navigation.JetRptNavigation;

public class BuilderENavigation extends AbstractBuilderEWebControlECompositeContainer {
    public BuilderENavigation(ELayerContainer parent, IModelToECompManager modelManager, JRObjectTemplate model) {
        super(parent, modelManager, model);
    }

    public void build() {
        if (!isVisible()) return;
        // This local shadows the inherited parent field, cast to ELayerContainer.
        ELayerContainer parent = (ELayerContainer) this.parent;
        EWebControl extend = new EWebControl(this);
        this.component = extend;
        // The model must be a JetRptNavigation at runtime.
        JetRptNavigation model = (JetRptNavigation) getModel();
        extend.setEditingListener(new EWebControlEditEvent(extend));
        convertProperties(extend);

        // The cell builder gets the control as its parent, and its build() adds the cell to it.
        BuilderENavigationCell cellBuilder = new BuilderENavigationCell(extend, modelManager, model);
        cellBuilder.build();
        extend.setCell((ENavigationCell) cellBuilder.getEComponent()[0]);
        layerCBuilderVec.add(cellBuilder);

        parent.addComponent(extend);
    }
}
