/*
 * Section formatting dialog that creates a general panel for the root object, adds it to the
 * dialog, and on OK passes the shared formatAction table to that panel's apply.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatSectionDialog extends AbstractFormatDialog {


    private FormatComponentPanel generalPanel;
    private FormatComponentPanel fillPanel;
    private FormatComponentPanel borderPanel;
    private FormatComponentPanel shadingPanel;
    private FormatComponentPanel previewPanel = null;


    public FormatSectionDialog(Container parent, JetObject root) {
        super(parent, root);
        generalPanel = new FormatSectionGeneralPanel(dialog.getContainer(), root);
        dialog.addFormatPanel(generalPanel.getPanel());
    }


    void clickOK() {

        generalPanel.apply(formatAction);
    }

    void clickApply() {

    }


}
