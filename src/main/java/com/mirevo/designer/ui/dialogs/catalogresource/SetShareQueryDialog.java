package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.util.Base64;

/**
 * Asks for a user name and password and whether a <i>Catalog Query</i> is
 * shared.
 *
 *
 */
public class SetShareQueryDialog extends CommonContainer implements
        ActionListener, KeyListener {

    /**
     * Dialog that closes this dialog. It is disposed on cancel, on a match and after too many
     * failed tries.
     */
    private JDialog dialog = null;

    private JTextField nameField = null;

    private JPasswordField passwordField = null;

    private JCheckBox shareCheckBox = null;

    private JButton submitButton = null;

    private JButton cancelButton = null;

    private String username = null;

    private String password = null;

    /**
     * Set only when both the name and the password match. It is read through getStatus after the
     * dialog closes.
     */
    private boolean confirmed = false;

    /**
     * Counts failed submits; submit uses it to limit the retry prompts.
     */
    private int attempts = 0;

    /**
     * Creates SetShareQueryDialog
     *
     * @param parent
     *            Container
     */
    public SetShareQueryDialog(Container parent) {
        super(parent);
        dialog = simpleContainer.getDialog();
        submitButton = (JButton) simpleContainer.getElement("CUsubBtn");
        submitButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("CUcanBtn");
        cancelButton.addActionListener(this);
        passwordField = (JPasswordField) simpleContainer
                .getElement("CUPassPField");
        // Enter released in either field submits, the same as the submit button.
        passwordField.addKeyListener(this);
        nameField = (JTextField) simpleContainer.getElement("CUNameField");
        nameField.addKeyListener(this);
        shareCheckBox = (JCheckBox) simpleContainer.getElement("shareCkBox");
    }

    /**
     * Handles the submit and cancel buttons.
     *
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == submitButton) {
            submit();
        } else if (source == cancelButton) {
            dialog.dispose();
        }
    }

    /**
     * Handles key event.
     *
     * @param e
     *            KeyEvent
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Handles key event.
     *
     * @param e
     *            KeyEvent
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Handles key event.
     *
     * @param e
     *            KeyEvent
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            submit();
        }
    }

    /**
     * Checks the entered user name and password against the expected ones.
     *
     */
    private void submit() {
        // An empty name or password moves focus to that field without counting a failed try.
        char[] tempPassword = passwordField.getPassword();
        String tempUser = nameField.getText();
        if (tempUser.length() == 0) {
            nameField.requestFocus();
            return;
        }
        if (tempPassword.length == 0) {
            passwordField.requestFocus();
            return;
        }
        // The typed password is turned into its Base64 text before comparing, so setPassword must
        // be given the Base64 form, not the plain password.
        String encryptedPassword = new String(Base64.encode(new String(
                tempPassword)));
        // setUsername and setPassword must be called before any submit; a null username here
        // throws.
        if (username.equals(tempUser) && password.equals(encryptedPassword)) {
            confirmed = true;
            dialog.dispose();
        } else {
            // Post-increment: failures 1 to 3 each show the retry prompt (attempts 0, 1, 2 are
            // below 3), and the fourth failure closes the dialog without asking.
            if (attempts++ < 3) {
                int result = ShowMessageDialog
                        .showConfirmDialog(dialog, JDesgResource
                                .getMessage("USER_PASS_INVALIDATE"),
                                JDesgResource.getMessage("ERROR_MESSAGE"),
                                JOptionPane.YES_NO_OPTION);
                // Any answer but Yes closes the dialog with confirmed still false.
                if (result != JOptionPane.YES_OPTION) {
                    dialog.dispose();
                } else {
                    nameField.requestFocus();
                }
            } else {
                dialog.dispose();
            }
        }
    }

    /**
     * Sets the user name to be authenticated.
     *
     * @param newname
     *            String
     */
    public void setUsername(String newname) {
        username = newname;
    }

    /**
     * Sets the password to be authenticated.
     *
     * @param pass
     *            String
     */
    public void setPassword(String pass) {
        password = pass;
    }

    /**
     * Sets according to whether the catalog query is shared or not.
     *
     * @param isShared
     *            boolean
     */
    public void setShareStatus(boolean isShared) {
        shareCheckBox.setSelected(isShared);
    }

    /**
     * Gets whether the <i>Catalog Query</i> is shared or not.
     *
     * @return boolean
     */
    public boolean getShareStatus() {
        return shareCheckBox.isSelected();
    }

    /**
     * Displays the dialog.
     *
     */
    public void show() {
        simpleContainer.showDialog();
    }

    /**
     * Returns whether the user name and password were confirmed.
     *
     * @return boolean
     */
    public boolean getStatus() {
        return confirmed;
    }
}
