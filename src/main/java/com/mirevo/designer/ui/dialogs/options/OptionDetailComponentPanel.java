package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options page for inserted components: field and group names, summaries, where components go and
 * the gaps of crosstabs.
 */
public class OptionDetailComponentPanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    private JCheckBox fieldNameCkBox;
    private JCheckBox groupNameCkBox;
    private JCheckBox summaryVerticalCkBox;
    private JCheckBox createDataSetCkBox;
    private JComboBox positionCbBox;
    private JTextField hGapField;
    private JTextField vGapField;
    private JButton setDefaultButton;

    public OptionDetailComponentPanel(Container parentDialog) {
        super(parentDialog);
        fieldNameCkBox = (JCheckBox) d.getElement("fieldNameCkBox");
        groupNameCkBox = (JCheckBox) d.getElement("groupNameCkBox");
        summaryVerticalCkBox = (JCheckBox) d.getElement("summaryVerticalCkBox");
        createDataSetCkBox = (JCheckBox) d.getElement("createDataSetCkBox");
        positionCbBox = (JComboBox) d.getElement("positionCbBox");
        hGapField = (JTextField) d.getElement("hGapField");
        vGapField = (JTextField) d.getElement("vGapField");
        setDefaultButton = (JButton) d.getElement("setDefaultBtn");
    }

    public void getValue() {
        fieldNameCkBox.setSelected(reportOption.isInsertFieldName());
        groupNameCkBox.setSelected(reportOption.isInsertGroupName());
        summaryVerticalCkBox.setSelected(reportOption.isSummaryVertically());
        createDataSetCkBox.setSelected(reportOption.isShowCreateDSDlgForComponent());
        // The position is stored as a combo box index; a value out of range leaves the selection
        // unchanged.
        int position = reportOption.getInsertComponentPosition();
        if (position >= 0 && position < positionCbBox.getItemCount())
            positionCbBox.setSelectedIndex(position);
        hGapField.setText(String.valueOf(reportOption.getHGapCrosstab()));
        vGapField.setText(String.valueOf(reportOption.getVGapCrosstab()));
    }

    public boolean setValue() {
        // Both gaps are parsed in one try block. If either fails, both become -1 and the whole
        // page is rejected.
        int hGap, vGap;
        try {
            hGap = Integer.parseInt(hGapField.getText().trim());
            vGap = Integer.parseInt(vGapField.getText().trim());
        } catch (NumberFormatException e) {
            hGap = vGap = -1;
        }
        // Zero is a valid gap; only negative or unreadable values are rejected, and this happens
        // before anything is stored.
        if (hGap < 0 || vGap < 0) {
            ShowMessageDialog.showMessageDialog(d.getPanel(), JDesgResource.getMessage("INVALID_NUMBER"));
            return false;
        }
        reportOption.setInsertFieldName(fieldNameCkBox.isSelected());
        reportOption.setInsertGroupName(groupNameCkBox.isSelected());
        reportOption.setSummaryVertically(summaryVerticalCkBox.isSelected());
        // This check box is bound to the component option isShowCreateDSDlgForComponent. The Data
        // Set page uses the same element name for a different option.
        reportOption.setShowCreateDSDlgForComponent(createDataSetCkBox.isSelected());
        // No selection keeps the stored position.
        if (positionCbBox.getSelectedIndex() >= 0)
            reportOption.setInsertComponentPosition(positionCbBox.getSelectedIndex());
        reportOption.setHGapCrosstab(hGap);
        reportOption.setVGapCrosstab(vGap);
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
