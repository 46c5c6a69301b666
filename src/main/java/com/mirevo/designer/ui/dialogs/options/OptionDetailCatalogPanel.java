package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Options page for catalogs: whether the catalog may be edited and how catalogs are merged. The
 * joins made automatically are the Query Editor page's options.
 */
public class OptionDetailCatalogPanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    private JCheckBox forbidEditCkBox;
    private JComboBox mergeCheckCbBox;
    private JButton setDefaultButton;

    public OptionDetailCatalogPanel(Container parentDialog) {
        super(parentDialog);
        forbidEditCkBox = (JCheckBox) d.getElement("forbidEditCkBox");
        mergeCheckCbBox = (JComboBox) d.getElement("mergeCheckCbBox");
        setDefaultButton = (JButton) d.getElement("setDefaultBtn");
    }

    public void getValue() {
        forbidEditCkBox.setSelected(reportOption.getForbidEditCatalog());
        // The merge check is stored as the index of its combo box entry, so the order of the list
        // must match the stored values. A value out of range leaves the current selection as it
        // is.
        int merge = reportOption.getMergeCatalogCheck();
        if (merge >= 0 && merge < mergeCheckCbBox.getItemCount())
            mergeCheckCbBox.setSelectedIndex(merge);
    }

    public boolean setValue() {
        reportOption.setForbidEditCatalog(forbidEditCkBox.isSelected());
        // An index of -1 means nothing is selected; the stored value is then kept.
        if (mergeCheckCbBox.getSelectedIndex() >= 0)
            reportOption.setMergeCatalogCheck(mergeCheckCbBox.getSelectedIndex());
        return true;
    }

    public JPanel getPanel() {
        return d.getPanel();
    }

    public void setVisible(boolean b) {
        d.getPanel().setVisible(b);
    }

    public JButton getSetDefaultBtn() {
        return setDefaultButton;
    }
}
