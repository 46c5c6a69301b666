/*
 * Dialog that asks for a user name and password and compares them with credentials supplied
 * beforehand through setUsername and setPassword. Typing in either field enables OK. Enter in the
 * name field checks its length and moves focus to the password field, while Enter in the password
 * field checks both lengths and submits. submit compares the typed name and the Base64 encoding of
 * the typed password with the stored values, so the stored password must already be in that
 * encoded form. A match sets the status read by getStatus and closes the dialog, and a mismatch
 * offers a limited number of retries before closing.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.util.Base64;

public class ModifyUserInfoDialog extends CommonContainer
    implements ActionListener, KeyListener {

  private JDialog dialog = null;

  private JPasswordField passwordField = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private JTextField usernameField = null;

  /**
   * True only after submit found a match; stays false on Cancel or when the dialog closes after
   * failures.
   */
  private boolean success = false;

  // The name of user that has been logged in.
  private String username = null;

  // The password of user that has been logged in.
  private String password = null;

  // For wrong password, the number of attempts the user has tried
  private int attempts=0;


  public ModifyUserInfoDialog(Container parent,String title) {
    super(parent);
    dialog = this.simpleContainer.getDialog();
    dialog.setTitle(title);

    okButton = (JButton) this.simpleContainer.getElement("CUsubBtn");
    okButton.addActionListener(this);
    okButton.setEnabled(false);

    cancelButton = (JButton) this.simpleContainer.getElement("CUcanBtn");
    cancelButton.addActionListener(this);

    passwordField = (JPasswordField) this.simpleContainer.getElement("CUPassPField");
    passwordField.addKeyListener(this);

    usernameField = (JTextField) this.simpleContainer.getElement("CUNameField");
    usernameField.addKeyListener(this);
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    int key = e.getKeyCode();
    Component src = e.getComponent();
    // Any key release enables OK, even one that leaves the fields empty; submit then guards
    // against empty input.
    okButton.setEnabled(true);
    if (key == KeyEvent.VK_ENTER) {
      if (src==usernameField) {
        if (validateUsername(usernameField))
          passwordField.requestFocus();
      } else if (src==passwordField) {
        if (validateUsername(usernameField)) {
          if (validatePassword(passwordField))
            submit();
        } else {
          usernameField.requestFocus();
        }
      }
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  
  /**
   * The minimum lengths apply only on the Enter path; the name is trimmed before measuring, the
   * password is not.
   */
  private static final int USERNAME_MIN_LEN = 4;
  private static final int PASSWORD_MIN_LEN = 6;

  private boolean validateUsername(JTextField u) {
    if (u.getText().trim().length() < USERNAME_MIN_LEN) {
      ShowMessageDialog.showMessageDialog(dialog,
        JDesgResource.getMessage("CAT_CREATEUSER_1"));
      return false;
    } else
      return true;
  }

  private boolean validatePassword(JPasswordField p) {
    if (p.getPassword().length < PASSWORD_MIN_LEN) {
      ShowMessageDialog.showMessageDialog(dialog,
        JDesgResource.getMessage("CAT_CREATEUSER_2"));
      return false;
    } else
      return true;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == okButton) {
      submit();
    } else if(source == cancelButton) {
      dialog.dispose();
    }
  }

  /**
   * Reached from the OK button or from Enter in the password field; the button path checks only
   * for empty fields, not the minimum lengths.
   */
  private void submit() {
    char[] p = passwordField.getPassword();
    String u = usernameField.getText();

    // validate input;
    if (u.length() == 0) {
      usernameField.requestFocus();
      return;
    }

    if (p.length == 0) {
      passwordField.requestFocus();
      return;
    }

    String _p = new String(Base64.encode(new String(p)));
    // Requires setUsername and setPassword to have been called, since equals is invoked on the
    // stored values.
    if (this.username.equals(u) && this.password.equals(_p)) {
      success = true;
      dialog.dispose();
    } else {
      // info user that username/password is invalid
      if (this.attempts++ < 3) {
        // attempts is compared before it is incremented, so the first three failures (values 0, 1,
        // 2) prompt and the fourth closes without asking; answering Yes refocuses the name field
        // for another try, any other answer closes the dialog.
        int n = ShowMessageDialog.showConfirmDialog(dialog,
            JDesgResource.getMessage("USER_PASS_INVALIDATE"),
            JDesgResource.getMessage("ERROR_MESSAGE"),
            JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION)
          usernameField.requestFocus();
        else
          dialog.dispose();
      } else {
        // user doesn't have attempts anymore, so close the dialog
        dialog.dispose();
      }
    }
  }

  public boolean getStatus() {
    return success;
  }

  public void setUsername(String u) {
    this.username = u;
  }

  public String getUsername() {
    return this.username;
  }

  public void setPassword(String p) {
    this.password = p;
  }

  public String getPassword() {
    return this.password;
  }

  /**
   * Shows the dialog built by the constructor; the stored credentials should be set before this
   * call.
   */
  public void show() {
    simpleContainer.showDialog();
  }
}
