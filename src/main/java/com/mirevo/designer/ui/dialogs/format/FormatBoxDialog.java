/*
 * Box format dialog with a single FormatBoxPanel tab built on the element; clicking OK passes the
 * inherited formatAction table to that panel's apply, and Apply does nothing.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatBoxDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;

    private FormatComponentPanel alignPanel;

    private FormatComponentPanel boxPanel;

    private FormatComponentPanel fillPanel = null;


    public FormatBoxDialog(Container parent, JetObject element) {
        super(parent, element);
        boxPanel = new FormatBoxPanel(dialog.getContainer(), element);
        dialog.addFormatPanel(boxPanel.getPanel());
    }


    @Override
    void clickOK() {
        boxPanel.apply(formatAction);
    }

    @Override
    void clickApply() {
    }
}
