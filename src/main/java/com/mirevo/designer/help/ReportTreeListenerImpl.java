/*
 * Tree selection listener that records the fixed "Reports" help key on every selection change,
 * whatever node is chosen. One shared instance is created lazily.
 */
package com.mirevo.designer.help;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ReportTreeListenerImpl implements TreeSelectionListener {
    private static ReportTreeListenerImpl instance;

    private ReportTreeListenerImpl() {
    }

    public static ReportTreeListenerImpl getInstance() {
        if (instance == null) {
            instance = new ReportTreeListenerImpl();
        }
        return instance;
    }

    public void setHelpTreeNode() {
        JDesignerHelp.getIHelpSystem().setHelp("Reports");
    }

    public void valueChanged(TreeSelectionEvent tsevent) {
		setHelpTreeNode();
    }
}
