package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ExtensionFilter;
import guitools.swing.toolkit.SwingBugFixedTools;

import java.awt.Container;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * Lets the user pick a report file of one of the given kinds (their labels, standard report
 * first, then template report), starting in the folder of the current catalog. The chooser is
 * modal and shows from the constructor.
 */
public class SelectReportNewDialog {
    /**
     * Label i of reportTypes names EXTENSIONS[i]. Labels beyond the third are ignored, and fewer
     * labels give fewer filters.
     */
    private static final String[] EXTENSIONS = {".cls", ".rpt", ".clx"};

    private String reportFullName = null;
    private String reportName = null;

    public SelectReportNewDialog(Container parent, Vector reportTypes) {
        File catFile = DataInfo.getCurCatFile();
        JFileChooser chooser = SwingBugFixedTools.factory().createJFileChooser(
                catFile != null ? catFile.getParentFile() : null);
        chooser.setDialogTitle(JDesgResource.getLabel("Select_Report"));
        // Without the all-files filter, only the listed kinds can be picked.
        chooser.setAcceptAllFileFilterUsed(false);
        for (int i = 0; i < reportTypes.size() && i < EXTENSIONS.length; i++)
            chooser.addChoosableFileFilter(new ExtensionFilter(EXTENSIONS[i], reportTypes.get(i).toString()));
        // With an empty reportTypes there are no filters, so nothing is preselected.
        if (chooser.getChoosableFileFilters().length > 0)
            chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
            reportFullName = chooser.getSelectedFile().getAbsolutePath();
            reportName = chooser.getSelectedFile().getName();
        }
    }

    public String getReportFullName() {
        return reportFullName;
    }

    public String getReportName() {
        return reportName;
    }
}
