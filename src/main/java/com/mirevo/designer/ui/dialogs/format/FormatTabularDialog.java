package com.mirevo.designer.ui.dialogs.format;

import java.awt.Container;

import jet.controls.JetObject;

/**
 * Tabular formatting dialog set up entirely by AbstractFormatDialog from its parent and root; its
 * five panel fields stay null, and clickOK and clickApply touch no panel.
 */
public class FormatTabularDialog extends AbstractFormatDialog {

     private FormatComponentPanel generalPanel;
     private FormatComponentPanel columnPanel;
     private FormatComponentPanel rowPanel;
     private FormatComponentPanel optionPanel;
     private FormatComponentPanel summaryPanel = null;
   
    
   
    public FormatTabularDialog(Container parent, JetObject root) {
        super(parent, root);

    }
   

    void clickOK() {
    }

    void clickApply() {
    }

   
}
