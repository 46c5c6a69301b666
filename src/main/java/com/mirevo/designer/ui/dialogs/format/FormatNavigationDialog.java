/*
 * Navigation formatting dialog set up entirely by AbstractFormatDialog from its parent and root;
 * its generalPanel field stays null, and clickOK and clickApply do not use it.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatNavigationDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel = null;


    public FormatNavigationDialog(Container parent, JetObject root) {
        super(parent, root);
    }


    void clickOK() {
    }

    void clickApply() {
    }


}
