/*
 * Paragraph formatting dialog whose constructor calls setupDialog after the base constructor;
 * setupDialog creates a FormatParagraphPanel for the model, adds its panel, resets counter to zero
 * and sets a localized title.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatParagraphDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel = null;


    public FormatParagraphDialog(Container parent, JetObject root) {
        super(parent, root);
        setupDialog();
    }


    void setupDialog() {
        generalPanel = new FormatParagraphPanel(dialog.getContainer(), model);
        dialog.addFormatPanel(generalPanel.getPanel());
        counter = 0;
        dialog.setTitle(JDesgResource.getMessage("DialogTitle_FormatParagraphDialog"));
    }


    void clickOK() {
    }

    void clickApply() {
    }


}
