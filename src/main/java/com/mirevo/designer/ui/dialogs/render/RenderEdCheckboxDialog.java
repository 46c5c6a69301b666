/*
 * Checkbox form of RenderEditDialog whose only change is the render type it reports: 15 when used
 * as a parameter control, 6 otherwise.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Container;

import jet.report.JRObjectTemplate;

public class RenderEdCheckboxDialog extends RenderEditDialog {

    public RenderEdCheckboxDialog(Container parent, JRObjectTemplate theTemp,
            ViewMediator mediator, boolean isPrompt) {
        super(parent, theTemp, mediator, isPrompt);
    }

    @Override
    protected int getRenderTypebyList() {
        if (isParameterControl) {
            return 15;
        }
        return 6;
    }
}
