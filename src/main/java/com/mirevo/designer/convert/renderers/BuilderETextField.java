/*
 * Builds the designer preview of a text field rendered as an input text field. When the field is
 * visible, it creates an ETextField under the parent, copies the general properties through the
 * painter interface, then the field-specific ones, and ends with the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETextField;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

public class BuilderETextField extends AbstractBuilderTextField {
    public BuilderETextField(ELayerContainer container, IModelToECompManager manager, JetRptTextField field) {
        super(container, manager, field);
    }

    @Override
    public void build() {
        if (this.isVisible()) {
            this.component = new ETextField((JComponent)this.parent, this);
            EComponentPainter painter = (EComponentPainter)this.component;
            this.convertProperties(this.object, painter);
            this.setTextField(this.object, (ETextField)this.component);
            super.build();
        }

    }
}
