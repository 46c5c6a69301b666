/*
 * Shows a password-change dialog for one fixed user and saves the new password into the user file
 * under Env.binPath. The dialog is built from named elements of the CommonContainer layout. The
 * constructor wires the fields and buttons and then shows the dialog. The submit button, or Enter
 * in the confirm field, runs submit, which validates the input, checks that the user exists and
 * rewrites the file through either the admin path or the ordinary path. The file helpers share one
 * lazily created UserInfo and reload it from the file each time, and the outcome is kept in
 * success for callers to read.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.UserInfo;
import com.mirevo.util.JWLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.Env;
import jet.ReportEnv;

public class ModifyPasswordDialog extends CommonContainer implements ActionListener, KeyListener {
    private JDialog dialog = null;
    private JButton submitButton = null;
    private JButton cancelButton = null;
    private JTextField userNameField = null;
    private JPasswordField firstPasswordField = null;
    private JPasswordField confirmPasswordField = null;
    private UserInfo userInfo;
    /**
     * Stays false unless a save finishes without an IOException.
     */
    private boolean success;
    /**
     * The name and current password given to the constructor; password is used only for the admin
     * check, never as the new value.
     */
    private String username;
    private String password;
    /**
     * Filled by submit from the three fields on each attempt.
     */
    private String userName;
    private String firstPassword;
    private String confirmPassword;

    public ModifyPasswordDialog(java.awt.Container parent, String username, String password) {
        super(parent);
        this.username = username;
        this.password = password;
        initComponents();
        // The dialog is fetched and shown only after initComponents, so every listener is attached
        // before the user can act.
        dialog = simpleContainer.getDialog();
        dialog.show();
    }

    private void initComponents() {
        // The casts assume each named layout element has exactly this Swing type.
        userNameField = (JTextField) simpleContainer.getElement("userNametxt");
        userNameField.setText(username);
        // The name is fixed to the constructor value and cannot be edited.
        userNameField.setEditable(false);

        firstPasswordField = (JPasswordField) simpleContainer.getElement("firstPasswordtxt");
        firstPasswordField.addKeyListener(this);

        confirmPasswordField = (JPasswordField) simpleContainer.getElement("confirmPasswordtxt");
        confirmPasswordField.addKeyListener(this);

        submitButton = (JButton) simpleContainer.getElement("submitBtn");
        submitButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj.equals(submitButton))
            submit();
        else if (obj.equals(cancelButton)) {
            // Cancel closes without saving and leaves success false.
            success = false;
            dialog.dispose();
        }
    }

    public void keyPressed(java.awt.event.KeyEvent e) {
        int keyCode = e.getKeyCode();
        java.awt.Component obj = e.getComponent();
        // Enter in the first field moves focus to the confirm field, and Enter in the confirm
        // field submits like the button; all other keys are ignored.
        if ((keyCode == KeyEvent.VK_ENTER) && (obj == firstPasswordField)) {
            confirmPasswordField.requestFocus();
        }
        else if ((keyCode == KeyEvent.VK_ENTER) && (obj == confirmPasswordField)) {
            submit();
        }
    }

    public void keyTyped(java.awt.event.KeyEvent e) {
    }

    public void keyReleased(java.awt.event.KeyEvent e) {
    }

    private void submit() {
        userName = userNameField.getText().trim();
        // Both passwords are trimmed, so surrounding spaces do not count toward the six-character
        // minimum.
        firstPassword = firstPasswordField.getText().trim();
        confirmPassword = confirmPasswordField.getText().trim();

        // Every failed check appends its own message, and all of them are shown together. For
        // example, "abc12" against "abc13" fails both the length check (5 < 6) and the match
        // check.
        String message = "";

        if (username.length() < 4)
            message += JDesgResource.getMessage("CAT_CREATEUSER_1");

        if (firstPassword.length() < 6)
            message += JDesgResource.getMessage("CAT_CREATEUSER_2");

        if (!firstPassword.equals(confirmPassword))
            message += JDesgResource.getMessage("SECURITY_PASSWORD_SHOULD_COMFIRM");

        // Any appended message blocks saving and leaves the dialog open for correction.
        if (message.length() > 1) {
            ShowMessageDialog.showMessageDialog(dialog, message,
                                                JDesgResource.getMessage("WARNING_MESSAGE"), JOptionPane.INFORMATION_MESSAGE);
        } else {
            // The admin check uses the constructor's password. Admin records are rewritten through
            // setAdminAccount, and all other users through remove and put.
            if (userExists(username)) {
                IOException saveError = !isAdminUser(username, password)
                        ? updatePassword(username, firstPassword)
                        : updateAdminAccount(username, userName, firstPassword);
                // The helpers return their IOException instead of throwing it, so its text can be
                // shown here and success set to false.
                if (saveError != null) {
                    ShowMessageDialog.showMessageDialog(dialog, saveError.toString(),
                        JDesgResource.getMessage("SECURITY_CANNT_CHANGE_PASSWORD"), JOptionPane.INFORMATION_MESSAGE);
                    success = false;
                } else {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_PASSWORD_CHANGED"),
                        JDesgResource.getMessage("SECURITY_CHANGE_SUCCED"), JOptionPane.INFORMATION_MESSAGE);
                    success = true;
                }
            } else {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_USERNAME_NOTEXIST"),
                    JDesgResource.getMessage("SECURITY_CANNT_CHANGE_PASSWORD"), JOptionPane.INFORMATION_MESSAGE);
                success = false;
            }
            // After any attempt that passed validation, the dialog closes whether or not the save
            // worked.
            dispose();
        }
    }

    /**
     * Reads the whole file into userInfo, replaces this user's entry, then writes the whole map
     * back. If the file is missing, the current userInfo is written unchanged. Returns null on
     * success.
     */
    private IOException updatePassword(String userName, String password) {
        // A ReportEnv is constructed before Env.binPath is read, the same way in every helper
        // here.
        new ReportEnv();
        String reportPath = Env.binPath;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        File userFile = new File(reportPath, "troperj.dat");
        try {
            if (userFile.exists()) {
                FileInputStream fin = new FileInputStream(userFile);
                userInfo.read(fin);
                fin.close();
                userInfo.remove(userName);
                userInfo.put(userName, password);
            }
            FileOutputStream fos = new FileOutputStream(userFile);
            userInfo.write(fos);
            fos.close();
            return null;
        } catch (IOException e1) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, e1);
            return e1;
        }
    }

    /**
     * Performs the same read-modify-write as updatePassword, but stores the new name and password
     * through setAdminAccount.
     */
    private IOException updateAdminAccount(String oldUserName, String userName, String password) {
        username = oldUserName;
        new ReportEnv();
        String reportPath = Env.binPath;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        File userFile = new File(reportPath, "troperj.dat");
        try {
            if (userFile.exists()) {
                FileInputStream fin = new FileInputStream(userFile);
                userInfo.read(fin);
                fin.close();
                userInfo.setAdminAccount(userName, password);
            }
            FileOutputStream fos = new FileOutputStream(userFile);
            userInfo.write(fos);
            fos.close();
            return null;
        } catch (IOException ioe) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, ioe);
            return ioe;
        }
    }

    /**
     * Returns false when the file is missing or cannot be read; a read failure is only traced at
     * level 4.
     */
    private boolean userExists(String userName) {
        new ReportEnv();
        String reportPath = Env.binPath;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        File userFile = new File(reportPath, "troperj.dat");
        try {
            if (!userFile.exists()) {
                return false;
            } else {
                FileInputStream fin = new FileInputStream(userFile);
                userInfo.read(fin);
                fin.close();
                return userInfo.containsKey(userName);
            }
        } catch (IOException ioe) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, ioe);
        }
        return false;
    }

    /**
     * Has the same fallbacks as userExists. Reading again refreshes the shared userInfo before
     * updatePassword or updateAdminAccount modifies it.
     */
    private boolean isAdminUser(String userName, String password) {
        new ReportEnv();
        String reportPath = Env.binPath;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        File userFile = new File(reportPath, "troperj.dat");
        try {
            if (!userFile.exists()) {
                return false;
            } else {
                FileInputStream fin = new FileInputStream(userFile);
                userInfo.read(fin);
                fin.close();
                return userInfo.isAdmin(userName, password);
            }
        } catch (IOException e) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
        }
        return false;
    }

    /**
     * getStatus and isSuccess both report the same flag.
     */
    public boolean getStatus() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the password passed to the constructor, not the newly entered one.
     */
    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Closes the dialog only; success keeps whatever value submit or cancel set.
     */
    public void dispose() {
        dialog.dispose();
    }
}
