package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for a user name and password, at start-up when security is on or when an administrator
 * turns security options on. The dialog is modal and shows from the constructor; after Cancel
 * getUsername and getPassword return null.
 */
public class ModifyAccountDialog extends CommonContainer implements ActionListener {
    private JDialog dialog;
    private JTextField userField;
    private JPasswordField passwordField;
    private JButton okBtn;
    private JButton cancelBtn;
    private String username = null;
    private String password = null;
    private boolean isOK = false;

    /**
     * @param askAdmin whether an administrator's account is asked for
     */
    public ModifyAccountDialog(Container parent, boolean askAdmin) {
        this(parent, JDesgResource.getLabel("Login"), askAdmin);
    }

    public ModifyAccountDialog(Container parent, String title, boolean askAdmin) {
        super(parent);
        dialog = d.getDialog();
        dialog.setTitle(title);
        ((JLabel) d.getElement("promptLabel")).setText(JDesgResource.getMessage(askAdmin ? "INPUT_ADMIN_ACCOUNT" : "INPUT_USER_ACCOUNT"));
        userField = (JTextField) d.getElement("userField");
        passwordField = (JPasswordField) d.getElement("passwordField");
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
        // The dialog is modal, so this call blocks until OK or Cancel disposes it. The getters are
        // ready once the constructor returns.
        d.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okBtn) {
            // The user name is trimmed, but the password is kept exactly as typed, spaces
            // included.
            username = userField.getText().trim();
            password = new String(passwordField.getPassword());
            isOK = true;
        }
        // Any source other than OK, such as Cancel, leaves username and password null and isOK
        // false.
        dialog.dispose();
    }

    public boolean isOK() {
        return isOK;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
