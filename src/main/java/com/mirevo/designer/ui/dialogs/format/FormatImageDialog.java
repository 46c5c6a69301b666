/*
 * Builds the image format dialog on AbstractFormatDialog and adds one FormatImageGeneralPanel,
 * made on the dialog's container for the given model. OK hands the shared formatAction table to
 * that panel's apply, and Apply does nothing.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatImageDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;
    private FormatComponentPanel optionPanel;
    private FormatComponentPanel imagePanel;
    private FormatComponentPanel sizePanel;
    private FormatComponentPanel borderPanel = null;

    /**
     * @param model JetObject
     */
    public FormatImageDialog(Container parent, JetObject model) {
        super(parent, model);
        // The panel is built after super returns, since it needs the dialog's container.
        imagePanel = new FormatImageGeneralPanel(dialog.getContainer(), model);
        dialog.addFormatPanel(imagePanel.getPanel());
    }

    @Override
    void clickOK() {
        imagePanel.apply(formatAction);
    }

    @Override
    void clickApply() {
    }
}
