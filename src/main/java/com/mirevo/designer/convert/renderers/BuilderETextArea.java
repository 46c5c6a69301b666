/*
 * Builds the designer preview of a text field rendered as a text area. When the field is visible,
 * it creates an ETextArea under the parent, copies the general properties through the painter
 * interface, then the area-specific ones, and ends with the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETextArea;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

public class BuilderETextArea extends AbstractBuilderTextField {
    public BuilderETextArea(ELayerContainer container, IModelToECompManager manager, JetRptTextField field) {
        super(container, manager, field);
    }

    @Override
    public void build() {
        if (this.isVisible()) {
            this.component = new ETextArea((JComponent)this.parent, this);
            EComponentPainter painter = (EComponentPainter)this.component;
            this.convertProperties(this.object, painter);
            this.setTextArea(this.object, (ETextArea)this.component);
            super.build();
        }

    }
}
