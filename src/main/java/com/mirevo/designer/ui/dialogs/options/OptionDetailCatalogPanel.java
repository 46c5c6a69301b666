package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Options page for catalogs: whether the catalog may be edited, how catalogs are merged and which
 * joins are made automatically.
 */
public class OptionDetailCatalogPanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    private JCheckBox forbidEditCkBox;
    private JComboBox mergeCheckCbBox;
    private JCheckBox joinForeignCkBox;
    private JCheckBox joinPrimaryCkBox;
    private JCheckBox joinNameCkBox;
    private JButton setDefaultButton;

    public OptionDetailCatalogPanel(Container parentDialog) {
        super(parentDialog);
        forbidEditCkBox = (JCheckBox) d.getElement("forbidEditCkBox");
        mergeCheckCbBox = (JComboBox) d.getElement("mergeCheckCbBox");
        joinForeignCkBox = (JCheckBox) d.getElement("joinForeignCkBox");
        joinPrimaryCkBox = (JCheckBox) d.getElement("joinPrimaryCkBox");
        joinNameCkBox = (JCheckBox) d.getElement("joinNameCkBox");
        setDefaultButton = (JButton) d.getElement("setDefaultBtn");
    }

    public void getValue() {
        forbidEditCkBox.setSelected(reportOption.getForbidEditCatalog());
        int merge = reportOption.getMergeCatalogCheck();
        if (merge >= 0 && merge < mergeCheckCbBox.getItemCount())
            mergeCheckCbBox.setSelectedIndex(merge);
        joinForeignCkBox.setSelected(reportOption.isAutoJoinForeign());
        joinPrimaryCkBox.setSelected(reportOption.isAutoJoinPrimary());
        joinNameCkBox.setSelected(reportOption.isAutoJoinName());
    }

    public boolean setValue() {
        reportOption.setForbidEditCatalog(forbidEditCkBox.isSelected());
        if (mergeCheckCbBox.getSelectedIndex() >= 0)
            reportOption.setMergeCatalogCheck(mergeCheckCbBox.getSelectedIndex());
        reportOption.setAutoJoin(joinForeignCkBox.isSelected(), joinPrimaryCkBox.isSelected(), joinNameCkBox.isSelected());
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
