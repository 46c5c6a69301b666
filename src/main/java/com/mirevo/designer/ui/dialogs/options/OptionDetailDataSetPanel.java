package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Options page for data sets: when the create data set dialog shows and whether data sets are
 * reused and inherited. How null values are converted is kept by the Query Editor page.
 */
public class OptionDetailDataSetPanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    /**
     * Same element name as on the Component page, but bound to isShowCreateDatasetDialog, which is
     * a separate option.
     */
    private JCheckBox createDataSetCkBox;
    private JCheckBox useExistCkBox;
    private JCheckBox inheritCkBox;
    private JButton setDefaultButton;

    public OptionDetailDataSetPanel(Container parentDialog) {
        super(parentDialog);
        createDataSetCkBox = (JCheckBox) d.getElement("createDataSetCkBox");
        useExistCkBox = (JCheckBox) d.getElement("useExistCkBox");
        inheritCkBox = (JCheckBox) d.getElement("inheritCkBox");
        setDefaultButton = (JButton) d.getElement("setDefaultBtn");
    }

    public void getValue() {
        createDataSetCkBox.setSelected(reportOption.isShowCreateDatasetDialog());
        useExistCkBox.setSelected(reportOption.isUseExistDataSetSameQuery());
        inheritCkBox.setSelected(reportOption.isInheritDataSameDataSet());
    }

    /**
     * Check boxes cannot hold invalid input, so this page always accepts.
     */
    public boolean setValue() {
        reportOption.setShowCreateDatasetDialog(createDataSetCkBox.isSelected());
        reportOption.setUseExistDataSetSameQuery(useExistCkBox.isSelected());
        reportOption.setInheritDataSameDataSet(inheritCkBox.isSelected());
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
