/*
 * Builds the mail label format dialog on AbstractFormatDialog and adds one
 * FormatMailLabelGeneralPanel, made on the dialog's container for the given model. OK hands the
 * shared formatAction table to that panel's apply, and Apply does nothing.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatMailLabelDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;
    private FormatComponentPanel optionPanel;
    private FormatComponentPanel labelPanel;
    private FormatComponentPanel sizePanel;
    private FormatComponentPanel borderPanel;
    private FormatComponentPanel fontPanel = null;

    /**
     * @param model JetObject
     */
    public FormatMailLabelDialog(Container parent, JetObject model) {
        super(parent, model);
        // The panel is built after super returns, since it needs the dialog's container.
        labelPanel = new FormatMailLabelGeneralPanel(dialog.getContainer(), model);
        dialog.addFormatPanel(labelPanel.getPanel());
    }

    @Override
    void clickOK() {
        labelPanel.apply(formatAction);
    }

    @Override
    void clickApply() {
    }
}
