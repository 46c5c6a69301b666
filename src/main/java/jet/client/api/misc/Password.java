package jet.client.api.misc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 * The modal login dialog shown when the server asks for a user name and password.
 */
public class Password extends JDialog implements ActionListener
{
    private static final long serialVersionUID = 1L;

    private JTextField userField = new JTextField(20);
    private JPasswordField passwordField = new JPasswordField(20);
    private JButton okButton = new JButton(JCliResource.getDlgText("Password", "btnOK"));
    private JButton cancelButton = new JButton(JCliResource.getDlgText("Password", "btnCancel"));
    private boolean ok = false;

    /**
     * @param prompt the server's prompt (realm)
     * @param user the user name to start with, or null
     * @param password the password to start with, or null
     * @param host the host asking, or null
     */
    public Password(Frame owner, String prompt, String user, String password, String host)
    {
        // Modal: setVisible(true) returns only after actionPerformed disposes the dialog or the
        // window is closed.
        super(owner, JCliResource.getDlgText("Password", "Title"), true);
        // Zero rows means as many label and value pairs as are added; the host and prompt rows
        // appear only when given.
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        if (host != null)
        {
            fields.add(new JLabel(JCliResource.getDlgText("Password", "Host")));
            fields.add(new JLabel(host));
        }
        if (prompt != null)
        {
            fields.add(new JLabel(JCliResource.getDlgText("Password", "Prompt")));
            fields.add(new JLabel(prompt));
        }
        fields.add(new JLabel(JCliResource.getDlgText("Password", "User")));
        fields.add(userField);
        fields.add(new JLabel(JCliResource.getDlgText("Password", "Password")));
        fields.add(passwordField);
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        userField.setText(user == null ? "" : user);
        passwordField.setText(password == null ? "" : password);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter in either field presses OK.
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any other source leaves ok false. So does closing the window, which never reaches here.
        ok = e.getSource() == okButton;
        dispose();
    }

    /**
     * True if the dialog was closed with OK.
     */
    public boolean isOK()
    {
        return ok;
    }

    public String getUser()
    {
        return userField.getText();
    }

    public String getPswd()
    {
        // A new string on each call.
        return new String(passwordField.getPassword());
    }
}
