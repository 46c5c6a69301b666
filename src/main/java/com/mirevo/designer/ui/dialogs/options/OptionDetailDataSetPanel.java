package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Options page for data sets: when the create data set dialog shows, whether data sets are reused
 * and inherited, and how null values are converted.
 */
public class OptionDetailDataSetPanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    private JCheckBox createDataSetCkBox;
    private JCheckBox useExistCkBox;
    private JCheckBox inheritCkBox;
    private JCheckBox convertDBNullCkBox;
    private JCheckBox convertOtherNullCkBox;
    private JButton setDefaultButton;

    public OptionDetailDataSetPanel(Container parentDialog) {
        super(parentDialog);
        createDataSetCkBox = (JCheckBox) d.getElement("createDataSetCkBox");
        useExistCkBox = (JCheckBox) d.getElement("useExistCkBox");
        inheritCkBox = (JCheckBox) d.getElement("inheritCkBox");
        convertDBNullCkBox = (JCheckBox) d.getElement("convertDBNullCkBox");
        convertOtherNullCkBox = (JCheckBox) d.getElement("convertOtherNullCkBox");
        setDefaultButton = (JButton) d.getElement("setDefaultBtn");
    }

    public void getValue() {
        createDataSetCkBox.setSelected(reportOption.isShowCreateDatasetDialog());
        useExistCkBox.setSelected(reportOption.isUseExistDataSetSameQuery());
        inheritCkBox.setSelected(reportOption.isInheritDataSameDataSet());
        convertDBNullCkBox.setSelected(reportOption.isConvertDBNull());
        convertOtherNullCkBox.setSelected(reportOption.isConvertOtherNull());
    }

    public boolean setValue() {
        reportOption.setShowCreateDatasetDialog(createDataSetCkBox.isSelected());
        reportOption.setUseExistDataSetSameQuery(useExistCkBox.isSelected());
        reportOption.setInheritDataSameDataSet(inheritCkBox.isSelected());
        reportOption.setConvertDBNull(convertDBNullCkBox.isSelected());
        reportOption.setConvertOtherNull(convertOtherNullCkBox.isSelected());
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
