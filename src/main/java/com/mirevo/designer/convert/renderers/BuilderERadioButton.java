/*
 * Builds the designer preview of a text field rendered as a radio button. When the field is
 * visible, it creates an ERadioButton under the parent, copies the general properties through the
 * painter interface, then the radio-specific ones, and finishes with the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ERadioButton;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

public class BuilderERadioButton extends AbstractBuilderTextField {
    public BuilderERadioButton(ELayerContainer container, IModelToECompManager manager, JetRptTextField field) {
        super(container, manager, field);
    }

    @Override
    public void build() {
        if (this.isVisible()) {
            this.component = new ERadioButton((JComponent)this.parent, this);
            EComponentPainter painter = (EComponentPainter)this.component;
            this.convertProperties(this.object, painter);
            this.setRadioButton(this.object, (ERadioButton)this.component);
            super.build();
        }

    }
}
