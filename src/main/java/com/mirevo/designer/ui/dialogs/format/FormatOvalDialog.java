/*
 * Oval formatting dialog that builds a line panel on the dialog's container for the root object
 * and adds it to the dialog; clickOK passes the shared formatAction table to that panel's apply.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatOvalDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;
    private FormatComponentPanel fillPanel;
    private FormatComponentPanel linePanel;
    private FormatComponentPanel textPanel = null;


    public FormatOvalDialog(Container parent, JetObject root) {
        super(parent, root);
        linePanel = new FormatLinePanel(dialog.getContainer(), root);
        dialog.addFormatPanel(linePanel.getPanel());
    }


    void clickOK() {
        linePanel.apply(formatAction);
    }

    void clickApply() {
    }


}
