/*
 * Creates the ENavigationCell inside its EWebControl, bounded by getCellBounds(). It adds the cell
 * to the control both as a child component and as a layer container.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.ENavigationCell;
import com.mirevo.designer.jec.ecomponents.EWebControl;

import jet.report.JRObjectTemplate;
import jet.report.navigation.JetRptNavigation;

public class BuilderENavigationCell extends AbstractBuilderEWebControlELayerContainer {
    public BuilderENavigationCell(EWebControl parent, IModelToECompManager modelManager, JetRptNavigation model) {
        // The cast through Object compiles whatever the static types are; at runtime the
        // navigation model must be a JRObjectTemplate.
        super(parent, modelManager, (JRObjectTemplate) (Object) model);
    }

    /**
     * No visibility check is made here; BuilderENavigation returns before building the cell when
     * the model is not visible.
     */
    public void build() {
        EWebControl parent = (EWebControl) this.parent;
        ENavigationCell cell = new ENavigationCell(this);
        this.component = cell;
        cell.setBounds(getCellBounds());
        parent.add(cell);
        // The cell is registered as a layer container in addition to being added as a child.
        parent.addLayerContainer(cell);
    }
}
