/*
 * Collects a user name and a password typed twice, validates them and, when all checks pass, keeps
 * the name and a Base64 encoding of the password for the caller. The OK button and the Enter key
 * in the confirm field run the same three checks. Enter in the name field or the first password
 * field only moves focus onward once that field passes. Each failing check shows its own warning
 * and stops the chain, so the user sees one message at a time, and getStatus tells whether the
 * input was accepted.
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.util.Base64;

/**
 * Dialog used to create a new user
 */
public class CreateUser extends CommonContainer implements ActionListener, KeyListener
{

    /********************* Members ****************************************************************************/

    /*** Dialog to display */
    private JDialog dialog = null;

    /*** Password text field */
    private JPasswordField passwordField = null;

    /*** Confirm text field */
    private JPasswordField confirmPasswordField = null;

    /*** OK button */
    private JButton okButton = null;

    /*** Cancel button */
    private JButton cancelButton = null;

    /*** Query user name */
    private JTextField usernameField = null;

    /*** Confirmation flag */
    private boolean confirmed = false;


    /**
     * Entered user name
     */
    private String username = null;

    /**
     * Base64 encoded password
     */
    private String password = null;


    /********************* Constructor **************************************************************************/

    public CreateUser(Container parent, boolean isCreate)
    {
        super(parent);

        // Initialize dialog
        dialog = simpleContainer.getDialog();
        // isCreate picks only the title; both modes use the same fields and checks.
        dialog.setTitle(isCreate ? JDesgResource.getMessage("CREATE_QUERY_USER") : JDesgResource.getMessage("MODIGY_QUERY_USER"));

        okButton = (JButton) simpleContainer.getElement("CUsubBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("CUcanBtn");
        cancelButton.addActionListener(this);
        passwordField = (JPasswordField) simpleContainer.getElement("CUPassPField");
        passwordField.addKeyListener(this);
        confirmPasswordField = (JPasswordField) simpleContainer.getElement("CUconPField");
        confirmPasswordField.addKeyListener(this);
        usernameField = (JTextField) simpleContainer.getElement("CUNameField");
        usernameField.addKeyListener(this);

        // Shown only after every listener is wired, so keys and buttons work from the first
        // display.
        simpleContainer.showDialog();
    }


    /********************* Class methods ********************************************************************/

    /*** Process valid input on success */
    private void success()
    {
        username = usernameField.getText();

        // passwordValue was filled by the isPasswordValid call that ran earlier in the same check
        // chain, so success must only be reached after that call.
        password = new String(Base64.encode(passwordValue));

        // This is what getStatus reports; Cancel leaves it false.
        confirmed = true;
        dialog.dispose();
    }

    /*** Returns the user name */
    public String getUsername()
    {
        return username;
    }

    /*** Sets the user name */
    public void setUsername(String name)
    {
        // Only updates the stored value returned by getUsername; the text field is not changed.
        this.username = name;
    }

    /*** Returns the encoded password */
    public String getPassword()
    {
        return password;
    }

    /*** Sets the encoded password */
    public void setPassword(String password)
    {
        // Only updates the stored value returned by getPassword; the password fields are not
        // changed.
        this.password = password;
    }

    /********************* Interface methods  **************************************************************/

    /**
     * KeyListener methods
     */
    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
        int keyCode = e.getKeyCode();

        Component comp = e.getComponent();

        if (keyCode == KeyEvent.VK_ENTER)
        {
            if (comp == usernameField)
            {
                if (isUsernameValid())
                {
                    passwordField.requestFocus();
                }
            }
            else if (comp == passwordField)
            {
                if (isPasswordValid(passwordField))
                {
                    confirmPasswordField.requestFocus();
                }
            }
            else if (comp == confirmPasswordField)
            {
                // The && chain short-circuits, so only the first failing check shows a warning;
                // for example, a three-character name stops here before any password check runs.
                if (isUsernameValid() && isPasswordValid(passwordField) &&
                    isPasswordConfirmed())
                {
                    success();
                }
            }
        }
    }

    public void keyTyped(KeyEvent e)
    {}


    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();

        if (obj == okButton)
        {
            if (isUsernameValid() && isPasswordValid(passwordField) && isPasswordConfirmed())
            {
                success();
            }
        }
        else if (obj == cancelButton)
            dialog.dispose();
    }


    /*** Returns true if OK is selected */
    public boolean getStatus()
    {
        return confirmed;
    }

    private boolean isUsernameValid()
    {
        // The name is trimmed before counting, so " abc " has three characters and is rejected,
        // while "abcd" passes.
        if (usernameField.getText().trim().length() < 4)
        {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_CREATEUSER_1"));
            return false;
        }

        return true;
    }

    /**
     * Plain text of the password field, cached by isPasswordValid so that success can encode it.
     */
    private String passwordValue = null;

    private boolean isPasswordValid(JPasswordField pField)
    {
        // Reads passwordField and counts characters without trimming, so "12345" is rejected and
        // "123456" passes.
        char[] password = passwordField.getPassword();

        passwordValue = new String(password);

        if (password.length < 6)
        {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_CREATEUSER_2"));
            return false;
        }

        return true;
    }

    private boolean isPasswordConfirmed()
    {
        char[] p1 = passwordField.getPassword();
        char[] p2 = confirmPasswordField.getPassword();

        String password = new String(p1);
        String confirm = new String(p2);

        // The two fields must match character for character; any difference shows the
        // CAT_CREATEUSER_3 warning.
        if (!password.equals(confirm))
        {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_CREATEUSER_3"));
            return false;
        }

        return true;
    }


    /**
     * Displays the dialog again; the constructor has already shown it once.
     */
    public void show()
    {
        simpleContainer.showDialog();
    }

}
