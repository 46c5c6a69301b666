/*
 * Edits two print settings in the ReportOption from ReportOption.getOption(): the print method,
 * chosen by combo-box index, and whether large pages are split. At construction, the widgets are
 * fetched by key from UiComponentLocator. getValue fills them from the option and setValue writes
 * them back.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OptionDetailPrintPanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    Container parentDialog;

    private JComboBox printMethodComboBox;
    private JCheckBox separatePageCheckBox;
    private JButton setDefaultButton;

    public OptionDetailPrintPanel(Container parentDialog) {
        super(parentDialog);
        // The cast makes a non-JDialog container fail with ClassCastException at construction.
        this.parentDialog = (JDialog) parentDialog;
        initComponents();
    }


    private void initComponents() {
        printMethodComboBox = (JComboBox) UiComponentLocator.getElement("printMethodCbBox");
        separatePageCheckBox = (JCheckBox) UiComponentLocator.getElement("separatePageCkBox");
        setDefaultButton = (JButton) UiComponentLocator.getElement("setDefaultBtn");
    }


    public void getValue() {
        // The stored print-method number is used directly as the combo index, so it must be a
        // valid index. JComboBox rejects an out-of-range index with IllegalArgumentException.
        printMethodComboBox.setSelectedIndex(reportOption.getPrintUseJDK());
        separatePageCheckBox.setSelected(reportOption.getSeparateLargePage());
    }

    public boolean setValue() {
        // Nothing is validated, so this always returns true.
        reportOption.setPrintUseJDK(printMethodComboBox.getSelectedIndex());
        reportOption.setSeparateLargePage(separatePageCheckBox.isSelected());
        return true;
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    public void setVisible(boolean b) {
        UiComponentLocator.getPanel().setVisible(b);
    }

    public JButton getSetDefaultBtn() {
        return setDefaultButton;
    }
}
