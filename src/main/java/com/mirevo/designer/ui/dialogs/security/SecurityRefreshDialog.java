/*
 * Collects host, port, path, user name and password and hands them to SecurityInfo.refresh,
 * together with a replace or merge mode. initComponents takes every widget from the container's
 * element map and shows the dialog only as its last step, so all fields and listeners exist before
 * the user can act. OK runs the refresh: a null error string marks success and closes the window,
 * while any other string is shown and the dialog stays open. The radio buttons only switch which
 * three explanatory labels are visible. IsSuccessRefresh reports the outcome.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityInfo;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SecurityRefreshDialog extends CommonContainer implements
        ActionListener {
    private JDialog dialog = null;
    private JTextField hostField = null;
    private JTextField portField = null;
    private JTextField usernameField = null;
    private JTextField fullPathField = null;
    private JPasswordField passwordField = null;

    private JButton okButton = null;
    private JButton cancelButton = null;
    private JRadioButton replaceRadioButton = null;
    private JRadioButton mergeRadioButton = null;

    private JLabel replaceLabel1 = null;
    private JLabel replaceLabel2 = null;
    private JLabel replaceLabel3 = null;
    private JLabel mergeLabel1 = null;
    private JLabel mergeLabel2 = null;
    private JLabel mergeLabel3 = null;

    /**
     * Receives the entered values in doRefresh; it is set once, in the constructor.
     */
    private SecurityInfo securityInfo = null;
    /**
     * Set only when refresh returns no error, so it stays false after cancel or after a failed
     * attempt.
     */
    private boolean refreshed = false;

    public SecurityRefreshDialog(Container container, SecurityInfo securityInfo) {
        super(container);
        this.securityInfo = securityInfo;
        // initComponents ends by showing the dialog, so securityInfo must be assigned before this
        // call.
        initComponents();
    }

    private void initComponents() {
        dialog = simpleContainer.getDialog();
        hostField = (JTextField) simpleContainer.getElement("hostTField");
        portField = (JTextField) simpleContainer.getElement("portTField");
        usernameField = (JTextField) simpleContainer.getElement("usernameTField");
        passwordField = (JPasswordField) simpleContainer.getElement("pwdTField");
        fullPathField = (JTextField) simpleContainer.getElement("fullPathTField");

        replaceLabel1 = (JLabel) simpleContainer.getElement("replaceLabel1");
        replaceLabel2 = (JLabel) simpleContainer.getElement("replaceLabel2");
        replaceLabel3 = (JLabel) simpleContainer.getElement("replaceLabel3");

        mergeLabel1 = (JLabel) simpleContainer.getElement("mergeLabel1");
        mergeLabel2 = (JLabel) simpleContainer.getElement("mergeLabel2");
        mergeLabel3 = (JLabel) simpleContainer.getElement("mergeLabel3");

        replaceRadioButton = (JRadioButton) simpleContainer.getElement("replaceRBtn");
        replaceRadioButton.addActionListener(this);
        mergeRadioButton = (JRadioButton) simpleContainer.getElement("mergeRBtn");
        mergeRadioButton.addActionListener(this);

        // The group makes the two buttons mutually exclusive, and replace is preselected, so
        // getRefreshMode returns 1 unless the user picks merge.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(replaceRadioButton);
        buttonGroup.add(mergeRadioButton);
        replaceRadioButton.setSelected(true);

        // Runs after the initial selection, so only the replace labels are visible when the dialog
        // first appears.
        updateFieldVisibility();

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        simpleContainer.showDialog();
    }

    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();
        // The event source is one of the instances registered in initComponents, so this picks the
        // handler by widget.
        if (obj.equals(okButton)) {
            doRefresh();
        } else if (obj.equals(cancelButton)) {
            // Cancel closes without touching refreshed, so IsSuccessRefresh stays false.
            dialog.dispose();
        } else if (obj.equals(replaceRadioButton) || obj.equals(mergeRadioButton)) {
            updateFieldVisibility();
        }
    }

    private void doRefresh() {
        String errMsg;
        // getPassword returns a char array; turning it into a String lets it be trimmed like the
        // other fields.
        String pwd = new String(passwordField.getPassword());
        // Every value is trimmed first, so leading or trailing spaces never reach refresh; the
        // order is host, port, path, user, password, mode.
        errMsg = securityInfo.refresh(hostField.getText().trim(),
                portField.getText().trim(),
                fullPathField.getText().trim(),
                usernameField.getText().trim(),
                pwd.trim(),
                getRefreshMode());
        if (errMsg == null) {
            refreshed = true;
            dialog.dispose();
        } else {
            // On failure the entered values remain, so the user can correct them and press OK
            // again.
            ShowMessageDialog.showMessageDialog(dialog, errMsg);
        }
    }

    protected boolean IsSuccessRefresh() {
        return refreshed;
    }

    // 1 = replace, 2 = merge, -1 = none selected
    private int getRefreshMode() {
        // Stays -1 only if neither button is selected.
        int mode = -1;
        if (replaceRadioButton.isSelected()) {
            mode = 1;
        } else if (mergeRadioButton.isSelected()) {
            mode = 2;
        }
        return mode;
    }

    /**
     * Each label follows the selection state of its own radio button, so one group of three shows
     * at a time.
     */
    private void updateFieldVisibility() {
        replaceLabel1.setVisible(replaceRadioButton.isSelected());
        replaceLabel2.setVisible(replaceRadioButton.isSelected());
        replaceLabel3.setVisible(replaceRadioButton.isSelected());
        mergeLabel1.setVisible(mergeRadioButton.isSelected());
        mergeLabel2.setVisible(mergeRadioButton.isSelected());
        mergeLabel3.setVisible(mergeRadioButton.isSelected());
    }
}
