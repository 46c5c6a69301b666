package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options page for caching: cached images and their automatic clearing and cached queries.
 * Previewing through a temporary file is the Preview page's option.
 */
public class OptionDetailCachePanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    private JCheckBox cacheImagesCkBox;
    private JCheckBox autoClearCkBox;
    private JTextField clearMinutesField;
    private JCheckBox cacheQueryCkBox;
    private JButton setDefaultButton;

    public OptionDetailCachePanel(Container parentDialog) {
        super(parentDialog);
        cacheImagesCkBox = (JCheckBox) d.getElement("cacheImagesCkBox");
        autoClearCkBox = (JCheckBox) d.getElement("autoClearCkBox");
        clearMinutesField = (JTextField) d.getElement("clearMinutesField");
        cacheQueryCkBox = (JCheckBox) d.getElement("cacheQueryCkBox");
        setDefaultButton = (JButton) d.getElement("setDefaultBtn");
    }

    public void getValue() {
        cacheImagesCkBox.setSelected(reportOption.isCKCacheImages());
        autoClearCkBox.setSelected(reportOption.isCKautomaticallyClear());
        clearMinutesField.setText(String.valueOf(reportOption.getAutomaticallyClear()));
        cacheQueryCkBox.setSelected(reportOption.getUseCacheQuery());
    }

    /**
     * All input is checked before any option is written, so a rejected entry leaves every cache
     * option unchanged.
     */
    public boolean setValue() {
        int minutes;
        try {
            // The text is trimmed, so " 15 " parses. Empty or decimal text throws and becomes -1,
            // which fails the positive check.
            minutes = Integer.parseInt(clearMinutesField.getText().trim());
        } catch (NumberFormatException e) {
            minutes = -1;
        }
        // The clearing interval must be a positive whole number when clearing is on.
        if (autoClearCkBox.isSelected() && minutes <= 0) {
            ShowMessageDialog.showMessageDialog(d.getPanel(), JDesgResource.getMessage("INVALID_NUMBER"));
            return false;
        }
        reportOption.setIsCKCacheImages(cacheImagesCkBox.isSelected());
        reportOption.setIsCKautomaticallyClear(autoClearCkBox.isSelected());
        // With clearing off, a non-positive or unreadable interval is ignored and the stored
        // interval is kept. For example, "abc" with the box unchecked saves only the check boxes.
        if (minutes > 0)
            reportOption.setAutomaticallyClear(minutes);
        reportOption.setUseCacheQuery(cacheQueryCkBox.isSelected());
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
