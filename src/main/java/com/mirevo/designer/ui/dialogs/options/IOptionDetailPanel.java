package com.mirevo.designer.ui.dialogs.options;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A page of the options dialog: getValue shows the current options, setValue stores what the
 * user entered and tells whether it was valid.
 */
public interface IOptionDetailPanel {
    public void getValue();

    /**
     * Returns false when the input is invalid; the implementations then store nothing.
     */
    public boolean setValue();

    public JPanel getPanel();

    public void setVisible(boolean visible);

    public JButton getSetDefaultBtn();
}
