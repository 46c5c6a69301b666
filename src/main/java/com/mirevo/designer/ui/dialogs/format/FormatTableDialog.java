/*
 * Table formatting dialog set up entirely by AbstractFormatDialog from its parent and root; its
 * six panel fields stay null, and clickOK and clickApply use none of them.
 */
package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

public class FormatTableDialog extends AbstractFormatDialog {

    private FormatComponentPanel generalPanel;
    private FormatComponentPanel borderPanel;
    private FormatComponentPanel shadingPanel;
    private FormatComponentPanel columnPanel;
    private FormatComponentPanel rowPanel;
    private FormatComponentPanel optionPanel = null;

    public FormatTableDialog(Container parent, JetObject root) {
        super(parent, root);

    }


    void clickOK() {

    }

    void clickApply() {

    }

}
