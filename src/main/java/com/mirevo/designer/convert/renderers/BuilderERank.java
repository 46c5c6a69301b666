/*
 * Builds the designer preview of a text field rendered as a rank. When the field is visible, it
 * creates an ERank under the parent, copies the general properties through the painter interface,
 * then the rank-specific ones, and ends with the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ERank;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

public class BuilderERank extends AbstractBuilderTextField {
    public BuilderERank(ELayerContainer container, IModelToECompManager manager, JetRptTextField field) {
        super(container, manager, field);
    }

    @Override
    public void build() {
        if (this.isVisible()) {
            this.component = new ERank((JComponent)this.parent, this);
            EComponentPainter painter = (EComponentPainter)this.component;
            this.convertProperties(this.object, painter);
            this.setRank(this.object, (ERank)this.component);
            super.build();
        }

    }
}
