/*
 * Format dialog for a database field; the constructor does only the base setup and adds no panel,
 * and the OK and Apply handlers are empty.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatDBFieldDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;

    private FormatComponentPanel borderPanel;

    private FormatComponentPanel fillPanel;

    private FormatComponentPanel alignPanel;

    private FormatComponentPanel protectPanel;

    private FormatComponentPanel optionPanel = null;


    public FormatDBFieldDialog(Container parent, JetObject element) {
        super(parent, element);
    }


    @Override
    void clickOK() {
    }

    @Override
    void clickApply() {
    }
}
