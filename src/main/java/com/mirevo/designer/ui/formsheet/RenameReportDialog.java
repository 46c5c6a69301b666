/*
 * Name-entry dialog for renaming a report, prefilled with the old name; a name is accepted only if
 * it passes display-name validation and then the file-name check, either of which may append a
 * reason to msg.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ui.naming.ReportNameValidateTools;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CreateNameDialog;

import java.awt.Container;

public class RenameReportDialog extends CreateNameDialog {
    public RenameReportDialog(Container conatainer, String oldName){
    	 this(conatainer, oldName, false);
    }
     /**
      * The dialog is shown from the constructor, with OK disabled unless enableOk is true.
      */
     public RenameReportDialog(Container conatainer, String oldName ,boolean enableOk){
        super(conatainer);
        this.initControls(JDesgResource.getLabel(  "InputReportTitle"), JDesgResource.getLabel("ReportPrompt"), oldName);
        this.okBtn.setEnabled(enableOk);
        this.show();
    }
    public boolean isValidate(String reportName, StringBuffer msg) {
        boolean validate = ReportNameValidateTools.validateDisplayName(reportName, msg);
        if(validate)
            validate = FileNameTools.checkFileName(reportName, msg);
       return validate;
                              
    }


}
