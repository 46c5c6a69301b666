package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ExtensionFilter;
import guitools.swing.toolkit.SwingBugFixedTools;

import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user pick a report file, starting in the folder of the current catalog. The chooser is
 * modal and shows from the constructor; getRptName is the chosen file's full path and
 * getRptSetName its name, both null when nothing was chosen.
 */
public class SelectReportDialog {
    private String rptName = null;
    private String rptSetName = null;

    /**
     * @param allTypes whether report files of every kind (.cls, .rpt, .cls.xml) are listed, not
     *            only .cls files
     */
    public SelectReportDialog(Container parent, String title, boolean allTypes) {
        File catFile = DataInfo.getCurCatFile();
        JFileChooser chooser = SwingBugFixedTools.factory().createJFileChooser(
                catFile != null ? catFile.getParentFile() : null);
        chooser.setDialogTitle(title);
        chooser.setFileFilter(allTypes ? new ExtensionFilter(".cls;.rpt;.cls.xml", JDesgResource.getLabel("Report_Files"))
                : new ExtensionFilter(".cls", JDesgResource.getLabel("Report_Files")));
        // Cancel, closing the chooser or having no file selected leaves both values null. The name
        // includes the extension.
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
            rptName = chooser.getSelectedFile().getAbsolutePath();
            rptSetName = chooser.getSelectedFile().getName();
        }
    }

    public String getRptName() {
        return rptName;
    }

    public String getRptSetName() {
        return rptSetName;
    }
}
