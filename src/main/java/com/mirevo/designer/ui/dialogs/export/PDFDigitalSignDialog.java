/*
 * Collects the settings for digitally signing an exported PDF and writes them into a
 * PDFSecurityInfo object once they pass validation. The constructor looks up the widgets by
 * element key and fills them from the given info, and showDialog attaches the listeners before
 * opening the window. OK runs validation and then apply, while Cancel only closes the dialog, and
 * both detach the listeners first. The password and confirm fields react to Enter and move focus
 * forward, and getIDFilePassword shows a message when the two entries do not match.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.export.pdf.SignatureTools;

public class PDFDigitalSignDialog extends CommonContainer implements ActionListener, KeyListener {
    private JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    private JButton browseButton;
    private JComboBox reasonCombo;
    private JTextField locationField;
    private JTextField contactField;
    private JPasswordField passwordField;
    private JPasswordField confirmField;
    private JComboBox methodCombo;
    private JTextField digitalFileField;
    private String password;
    public File idfile;
    public String idMethod;
    private PDFSecurityInfo securityInfo;
    /**
     * Set to true only by a successful apply and to false by Cancel, so callers read isOK after
     * the dialog has closed.
     */
    private boolean ok;

    public PDFDigitalSignDialog(Container parent, PDFSecurityInfo securityInfo) {
        super(parent);
        this.securityInfo = securityInfo;
        // initComponents must run before setSecurityInfo, because setSecurityInfo writes into the
        // field references that initComponents looks up.
        this.initComponents();
        this.setSecurityInfo(securityInfo);
        this.dialog = this.simpleContainer.getDialog();
    }

    public void showDialog() {
        // Listeners are attached here and not in the constructor, and each way of closing the
        // dialog removes them again.
        this.addListeners();
        this.simpleContainer.showDialog();
    }

    private void initComponents() {
        this.browseButton = (JButton) this.simpleContainer.getElement("digitalIDsPanel.browseBtn");
        this.browseButton.setFocusPainted(false);
        this.methodCombo = (JComboBox) this.simpleContainer.getElement("digitalIDsPanel.methodCombo");
        this.digitalFileField = (JTextField) this.simpleContainer.getElement("digitalIDsPanel.digitalFileField");
        this.digitalFileField.setEditable(true);
        this.passwordField = (JPasswordField) this.simpleContainer.getElement("digitalIDsPanel.userPasswordField");
        this.confirmField = (JPasswordField) this.simpleContainer.getElement("digitalIDsPanel.userConfirmField");
        this.reasonCombo = (JComboBox) this.simpleContainer.getElement("optionPanel.signReasonCombo");
        this.reasonCombo.setEditable(true);
        this.locationField = (JTextField) this.simpleContainer.getElement("optionPanel.locationField");
        this.contactField = (JTextField) this.simpleContainer.getElement("optionPanel.contactInformation");
        this.okButton = (JButton) this.simpleContainer.getElement("okBtn");
        this.cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
    }

    private void addListeners() {
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.browseButton.addActionListener(this);
        this.passwordField.addKeyListener(this);
        this.confirmField.addKeyListener(this);
    }

    private void removeListeners() {
        this.okButton.removeActionListener(this);
        this.cancelButton.removeActionListener(this);
        this.browseButton.removeActionListener(this);
        this.passwordField.removeKeyListener(this);
        this.confirmField.removeKeyListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(this.okButton)) {
            this.apply();
        } else if (source.equals(this.cancelButton)) {
            this.ok = false;
            this.removeListeners();
            this.dialog.dispose();
        } else if (source.equals(this.browseButton)) {
            String temppath = "";
            String tempname = "";
            CustomFileChooser dialog = new CustomFileChooser();
            // Opens a file chooser filtered to .p12 and .pfx files, starting from an empty path.
            dialog.FileChooserWithEvent(this.dialog, JDesgResource.getMessage("SELECT_AFILE"), JDesgResource.getMessage("MNC_OPEN").charAt(0), CustomFileChooser.OPEN_DIALOG, new File(temppath), ".p12,.pfx", JDesgResource.getMessage("FILE_OPERATION_DIGITAL_ID_FILE"), new File(tempname), false, false);
            if (dialog.isOK) {
                String pathName = dialog.getPathName();
                String fileName = dialog.getFileName();
                // The directory and file name are joined as they are, with no separator added in
                // between.
                this.digitalFileField.setText(pathName + fileName);
            }
        }

    }

    @Override
    public void keyPressed(KeyEvent e) {
        Object source = e.getSource();
        ((Component) source).requestFocus();
        if (e.getKeyChar() == '\n') {
            // The browse button is disabled while the Enter key is handled and enabled again at
            // the end, whichever branch runs.
            this.browseButton.setEnabled(false);
            if (source.equals(this.passwordField)) {
                this.password = String.valueOf(this.passwordField.getPassword());
                // A password shorter than 6 characters keeps the focus in the password field and
                // shows an error, for example "abc12".
                if (this.password.length() < 6) {
                    ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CAT_CREATEUSER_2"), JDesgResource.getMessage("WARNING"), JOptionPane.ERROR_MESSAGE);
                } else {
                    this.confirmField.requestFocus();
                }
            } else if (source.equals(this.confirmField)) {
                // getIDFilePassword shows its own message when the check fails, so focus moves to
                // the reason editor only when it returns a value.
                String idPassword = this.getIDFilePassword();
                if (idPassword != null) {
                    this.reasonCombo.getEditor().getEditorComponent().requestFocus();
                }
            }

            this.browseButton.setEnabled(true);
        }

    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Returns the password only when it is non-empty and equal to the confirmation, and otherwise
     * shows a message and returns null. For example, "secret1" with an empty confirmation asks for
     * the confirmation, "secret1" with "secret2" reports a mismatch, and an empty password asks
     * for the password. The password is also cached in the password field of this class.
     */
    public String getIDFilePassword() {
        this.password = String.valueOf(this.passwordField.getPassword());
        String confirm = String.valueOf(this.confirmField.getPassword());
        String message = null;
        if (this.password != null && this.password.length() > 0) {
            if (this.password.equals(confirm)) {
                return this.password;
            }

            if (confirm != null && confirm.length() > 0) {
                message = JDesgResource.getMessage("CAT_CREATEUSER_3");
            } else {
                message = JDesgResource.getMessage("SECURITY_CONFIRMWORD_INPUT");
            }
        } else {
            message = JDesgResource.getMessage("SECURITY_PASSWORD_INPUT");
        }

        // The password is returned here only when the resource lookup gave no message text.
        if (message != null && message.length() > 0) {
            ShowMessageDialog.showMessageDialog(this.dialog, message);
            return null;
        } else {
            return this.password;
        }
    }

    /**
     * Converts the combo selection into the stored method code: index 0 gives 0, index 1 gives 2,
     * and any other index, including -1 for no selection, gives 1.
     */
    public int getMethod() {
        switch (this.methodCombo.getSelectedIndex()) {
            case 0:
                return 0;
            case 1:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Reverses getMethod for a stored code: 0 gives index 0, 2 gives index 1, and 1 or any unknown
     * code gives index 2. For example, combo index 1 is stored as 2 and is shown again as index 1
     * when the dialog reopens.
     */
    public int getMethodCBoxIndex() {
        switch (this.securityInfo.getDigitalSignMethodIndex()) {
            case 0:
                return 0;
            case 1:
            default:
                return 2;
            case 2:
                return 1;
        }
    }

    public String getSignIDFile() {
        return this.digitalFileField.getText();
    }

    public String getSignReason() {
        // The reason combo is editable, so the selected item can be text the user typed rather
        // than one of the list entries.
        return this.reasonCombo.getSelectedItem().toString();
    }

    public String getLocation() {
        return this.locationField.getText();
    }

    public String getUserContact() {
        return this.contactField.getText();
    }

    /**
     * Checks the fields in order: a non-blank ID file path, then matching passwords, then whether
     * SignatureTools can open the file with that password. Each failure shows a message and
     * returns false.
     */
    private boolean validateInput() {
        boolean resultCode = true;
        if (this.getSignIDFile() != null && !this.getSignIDFile().trim().equals("")) {
            String password = this.getIDFilePassword();
            if (password != null) {
                int i = SignatureTools.checkDigitalIDFileAndPassword(this.getSignIDFile(), password);
                // Result 102 shows the digital-ID-file message and 101 shows the
                // incorrect-password message. Any other result counts as valid.
                if (i == 102) {
                    ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("SECURITY_DIGITAL_ID_File2"));
                    resultCode = false;
                } else if (i == 101) {
                    ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("SECURITY_INCORRECT_PASSWORD"));
                    resultCode = false;
                }
            } else {
                resultCode = false;
            }
        } else {
            ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("SECURITY_DIGITAL_ID_File"));
            resultCode = false;
        }

        return resultCode;
    }

    private void apply() {
        if (this.validateInput()) {
            // getIDFilePassword is called again here, and it returns the password without a
            // message because validateInput has just accepted the same input.
            this.securityInfo.setDigitalSignature(this.getMethod(), this.getSignIDFile(), this.getIDFilePassword());
            this.securityInfo.setReason(this.getSignReason());
            this.securityInfo.setLocation(this.getLocation());
            this.securityInfo.setContact(this.getUserContact());
            // The stored value is the method code from getMethod and not the combo index, and
            // getMethodCBoxIndex converts it back when the dialog is filled again.
            this.securityInfo.setDigitalSignMethodIndex(this.getMethod());
            this.securityInfo.setSignature(true);
            this.removeListeners();
            // ok is set before dispose so that the result is in place when the dialog closes.
            this.ok = true;
            this.dialog.dispose();
        }

    }

    public boolean isOK() {
        return this.ok;
    }

    /**
     * Fills both password fields with the stored password, so a previously saved password passes
     * the match check without being typed again.
     */
    public void setSecurityInfo(PDFSecurityInfo securityInfo) {
        this.securityInfo = securityInfo;
        this.passwordField.setText(this.securityInfo.getDigitalIDFilePassword());
        this.confirmField.setText(this.securityInfo.getDigitalIDFilePassword());
        this.digitalFileField.setText(this.securityInfo.getDigitalIDFilePath());
        this.methodCombo.setSelectedIndex(this.getMethodCBoxIndex());
        this.reasonCombo.setSelectedItem(this.securityInfo.getReason());
        this.locationField.setText(this.securityInfo.getLocation());
        this.contactField.setText(this.securityInfo.getContact());
    }

    public PDFSecurityInfo getSecurityInfo() {
        return this.securityInfo;
    }
}
