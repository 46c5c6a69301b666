/*
 * Modal Swing dialog that collects the connection settings for a server: host, port, servlet path,
 * SSL flag, user name, password and a remember-URL choice. The constructor stores the values
 * passed in, falling back to built-in defaults for a blank host or path, and initLayout copies
 * them into the widgets and places every component at fixed pixel positions. Connect sets the
 * public isOK flag and disposes the dialog, while Cancel only disposes it. The getters read the
 * widgets live rather than the stored fields, so after the modal dialog closes a caller checks
 * isOK and then reads what the user typed.
 */
package jet.client.api.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.util.JHelp;

public class ConnectionDialog extends JDialog
{

    private JPanel topPanel = new JPanel();
    private JPanel bottomPanel = new JPanel();
    private JLabel noteLabel = new JLabel(JCliResource.getMessage("CLI_MSG_38_NOTE"));
    private JLabel hostLabel = new JLabel(JCliResource.getMessage("CLI_MSG_31_HOST"));
    private JTextField hostField = new JTextField();
    private JLabel portLabel = new JLabel(JCliResource.getMessage("CLI_MSG_32_PORT"));
    private JTextField portField = new JTextField();
    private JLabel servletPathLabel = new JLabel(JCliResource.getMessage("CLI_MSG_33_SERVLETPATH"));
    private JTextField servletPathField = new JTextField();
    private JCheckBox sslCheckBox = new JCheckBox(JCliResource.getMessage("CLI_MSG_34_SSL"));
    private JLabel userNameLabel = new JLabel(JCliResource.getMessage("CLI_MSG_35_USERNAME"));
    private JTextField userNameField = new JTextField();
    private JLabel passwordLabel = new JLabel(JCliResource.getMessage("CLI_MSG_36_PASSWORD"));
    private JPasswordField passwordField = new JPasswordField();
    private JCheckBox rememberCheckBox = new JCheckBox(JCliResource.getDlgText("ConnectionDialog", "cbRememberUrl"));
    private JRButton helpButton = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP"));
    private JRButton connectButton = new JRButton(JCliResource.getMessage("CLI_MSG_30_CONNECT"));
    private JRButton cancelButton = new JRButton(JCliResource.getMessage("CLI_MSG_2_CANCEL"));
    private Frame parentFrame = null;
    /**
     * Defaults kept when the constructor receives a null or blank host or path; the port has no
     * such fallback and is taken as given.
     */
    private String host = "localhost";
    private int port = 8888;
    private String servletPath = "/jrserver";
    private boolean ssl = false;
    private String userName = null;
    private String password = null;
    private boolean unusedFlag = false;
    /**
     * Initial state of the remember checkbox; isRememberUrl reports the checkbox, not this field.
     */
    private boolean rememberUrl = true;
    /**
     * The constructor sets this true, which adds 30 pixels of height and puts the remember
     * checkbox into the top panel.
     */
    private boolean extendedLayout = false;


    /**
     * Becomes true only through onBtnOK, so closing by Cancel or by the window frame leaves it
     * false.
     */
    public boolean isOK = false;


    public ConnectionDialog(Frame frame, String host, int port, String path, boolean ssl, String user, String pwd, boolean read_only)
    {
        super(frame);

        this.parentFrame = frame;
        // A whitespace-only host such as "  " counts as blank and keeps "localhost"; a non-blank
        // host is stored untrimmed.
        if (host != null && host.trim().length() > 0)
        {
            this.host = host;
        }
        this.port = port;
        if (path != null && path.trim().length() > 0)
        {
            this.servletPath = path;
        }
        this.ssl = ssl;
        // User name and password are stored as given, including null, and shown as is by
        // initLayout.
        this.userName = user;
        this.password = pwd;
        this.extendedLayout = true;
        initLayout();
    }


    private void initLayout()
    {
        // With the extended layout extra_h is 30: the dialog becomes 400x390, the bottom panel
        // moves to y=200 and the buttons to y=330.
        int extra_h = 0;
        if (extendedLayout)
            extra_h = 30;

        setTitle(JCliResource.getMessage("CLI_MSG_38_NOTE"));
        getContentPane().setLayout(null);
        setBounds(0, 0, 400, 360+extra_h );
        setModal(true);
        // Centering runs after setBounds so that the final size is used when positioning relative
        // to the parent frame.
        setLocationRelativeTo(parentFrame);
        setResizable(false);

        topPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), JCliResource.getMessage("CLI_MSG_39_BORDERTITLE")));
        bottomPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), JCliResource.getMessage("CLI_MSG_39_SUBTITLE")));
        hostField.setText(host);
        portField.setText(String.valueOf(port));
        servletPathField.setText(servletPath);
        sslCheckBox.setSelected(ssl);
        userNameField.setText(userName);
        passwordField.setText(password);
        passwordField.enableInputMethods(true);
        rememberCheckBox.setSelected(rememberUrl);

        topPanel.setLayout(null);
        bottomPanel.setLayout(null);

        // The extra 30 pixels make the top panel 180 high, room for the remember checkbox at
        // y=140.
        topPanel.setBounds(10, 10, 370, 150+extra_h);
        bottomPanel.setBounds(10, 170+extra_h, 370, 110);

        hostLabel.setBounds(50, 30, 80, 20);
        hostField.setBounds(140, 30, 180, 20);
        portLabel.setBounds(50, 60, 80, 20);
        portField.setBounds(140, 60, 180, 20);
        servletPathLabel.setBounds(50, 90, 80, 20);
        servletPathField.setBounds(140, 90, 180, 20);
        sslCheckBox.setBounds(140, 110, 180, 20);
        rememberCheckBox.setBounds(140, 140, 200, 20);

        // These coordinates are relative to bottomPanel, which is why they repeat the host and
        // port rows.
        userNameLabel.setBounds(50, 30, 80, 20);
        userNameField.setBounds(140, 30, 180, 20);
        passwordLabel.setBounds(50, 60, 80, 20);
        passwordField.setBounds(140, 60, 180, 20);
        connectButton.setBounds(100, 300+extra_h, 80, 22);
        cancelButton.setBounds(200, 300+extra_h, 80, 22);
        helpButton.setBounds(300, 300+extra_h, 80, 22);
        // Listeners are attached here, and initLayout runs only from the constructor, so each
        // button gets exactly one listener.
        addListeners();

        topPanel.add(hostLabel);
        topPanel.add(hostField);
        topPanel.add(portLabel);
        topPanel.add(portField);
        topPanel.add(servletPathLabel);
        topPanel.add(servletPathField);
        topPanel.add(sslCheckBox);

        bottomPanel.add(userNameLabel);
        bottomPanel.add(userNameField);
        bottomPanel.add(passwordLabel);
        bottomPanel.add(passwordField);

        if (extendedLayout)
        {
            topPanel.add(rememberCheckBox);
        }

        getContentPane().add(helpButton);
        getContentPane().add(connectButton);
        getContentPane().add(cancelButton);
        getContentPane().add(topPanel);
        getContentPane().add(bottomPanel);

        // Pressing Enter anywhere in the dialog fires Connect.
        getRootPane().setDefaultButton(connectButton);
    }


    private void addListeners()
    {
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onBtnHelp(e);
            }
        });

        connectButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onBtnOK(e);
            }
        });

        cancelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onBtnCancel(e);
            }
        });

    }


    protected void onBtnHelp(ActionEvent e)
    {
        JHelp.helpLink(30004);
    }


    protected void onBtnCancel(ActionEvent e)
    {
        dispose();
    }


    /**
     * The fields are not validated here; the flag is set before dispose so a caller blocked on the
     * modal dialog sees true once it returns.
     */
    protected void onBtnOK(ActionEvent e)
    {
        isOK = true;
        dispose();
    }

    
    public boolean isEnableSSL()
    {
        return sslCheckBox.isSelected();
    }


    public String getHost()
    {
        return hostField.getText();
    }


    public String getPassword()
    {
        // Converts the password field's char array into a String.
        return new String(passwordField.getPassword());
    }


    /**
     * Passes -1 to CSUtil.parseInt as the fallback value for the field text.
     */
    public int getPort()
    {
        return CSUtil.parseInt(portField.getText(), -1);
    }


    /**
     * Adds a leading slash and caches the result in servletPath: "jrserver" becomes "/jrserver",
     * and empty text becomes "/".
     */
    public String getServletPath()
    {
        servletPath = servletPathField.getText();
        if (servletPath != null && !servletPath.startsWith("/"))
        {
            servletPath = "/" + servletPath;
        }
        return (servletPath == null ? "" : servletPath);
    }


    public String getUserName()
    {
        return userNameField.getText();
    }


    public boolean isOK()
    {
        return isOK;
    }


    public boolean isRememberUrl()
    {
        // Returns the checkbox state even when the non-extended layout never added the checkbox to
        // the dialog.
        return rememberCheckBox.isSelected();
    }


}
