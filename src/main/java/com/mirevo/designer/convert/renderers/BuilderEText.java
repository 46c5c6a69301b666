/*
 * Builds the designer preview of a plain text field. When the field is visible, it creates an
 * EText under the parent, applies the general properties through the painter interface, then the
 * text settings, and ends with the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDefaultText;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EText;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

public class BuilderEText extends AbstractBuilderTextField {
    public BuilderEText(ELayerContainer container, IModelToECompManager manager, JetRptTextField field) {
        super(container, manager, field);
    }

    @Override
    public void build() {
        if (this.isVisible()) {
            this.component = new EText((JComponent)this.parent, this);
            EComponentPainter painter = (EComponentPainter)this.component;
            this.convertProperties(this.object, painter);
            // setText takes an EDefaultText, so this cast requires EText to be one.
            this.setText(this.object, (EDefaultText)this.component);
            super.build();
        }

    }
}
