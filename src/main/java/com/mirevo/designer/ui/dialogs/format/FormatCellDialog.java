/*
 * Cell format dialog whose one tab is a FormatBorderPanel bound to the element; OK hands the
 * inherited formatAction table to that panel's apply, and Apply does nothing.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatCellDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;

    private FormatComponentPanel alignPanel;

    private FormatComponentPanel borderPanel;

    private FormatComponentPanel fillPanel;

    private FormatComponentPanel protectPanel;

    private FormatComponentPanel numberPanel = null;


    public FormatCellDialog(Container parent, JetObject element) {
        super(parent, element);
        // dialog.getContainer() becomes the border panel's parent, which the panel also gives to
        // its color combo box.
        borderPanel = new FormatBorderPanel(dialog.getContainer(), element);
        dialog.addFormatPanel(borderPanel.getPanel());
    }


    @Override
    void clickOK() {
        borderPanel.apply(formatAction);
    }

    @Override
    void clickApply() {
    }
}
