/*
 * A format dialog that only sets up AbstractFormatDialog and adds no panel of its own. OK passes
 * the shared formatAction table to optionPanel's apply, and Apply does nothing.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatLineDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;
    private FormatComponentPanel optionPanel;
    private FormatComponentPanel linePanel;
    private FormatComponentPanel stylePanel = null;

    /**
     * @param model JetObject
     */
    public FormatLineDialog(Container parent, JetObject model) {
        super(parent, model);
    }

    @Override
    void clickOK() {
        optionPanel.apply(formatAction);
    }

    @Override
    void clickApply() {
    }
}
