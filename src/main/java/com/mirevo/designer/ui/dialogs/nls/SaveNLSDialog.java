package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ExtensionFilter;
import guitools.swing.toolkit.SwingBugFixedTools;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks where a data mapping file of translations is saved. The chooser is modal and shows from the
 * constructor; ".properties" is added to a name without it.
 */
public class SaveNLSDialog {
    private static final String SUFFIX = ".properties";

    private String filePath;
    private String fileName;
    private boolean clickOK = false;

    public SaveNLSDialog(Container parent) {
        // The chooser opens in the report's folder. With no report path it opens in the chooser's
        // default folder.
        JFileChooser chooser = SwingBugFixedTools.factory().createJFileChooser(NLSTools.getCurReportPath() == null ? null
                : new File(NLSTools.getCurReportPath()).getParentFile());
        chooser.setDialogTitle(JDesgResource.getLabel("Save_NLS_File"));
        chooser.setFileFilter(new ExtensionFilter(SUFFIX, JDesgResource.getLabel("NLS_Files")));
        // Cancel leaves clickOK false and both the path and the name null.
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
            File file = chooser.getSelectedFile();
            // The check ignores case: "Fr.PROPERTIES" is kept as is, and "fr" becomes
            // "fr.properties".
            fileName = file.getName().toLowerCase().endsWith(SUFFIX) ? file.getName() : file.getName() + SUFFIX;
            filePath = FilePathManager.getFilePath(file);
            clickOK = true;
        }
    }

    public boolean isClickOK() {
        return clickOK;
    }

    /**
     * The folder of the file, ending with a separator.
     */
    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
