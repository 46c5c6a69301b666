/*
 * Collects the JDBC driver class name, URL, user name and password for an import. Ok sets the
 * confirmed flag and closes the dialog, Cancel only closes it, and Help does nothing. The getters
 * read the text fields each time they are called, so a caller reads them after the dialog closes,
 * once isOk is true. The dialog opens no connection itself.
 */
package com.mirevo.jdbc.model.wizard;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ImportJDBCDlg extends JCommonDialog {
  private static final long serialVersionUID = 3752453372556220917L;

  /**
   * True only after Ok; stays false when the dialog closes by Cancel or the window.
   */
  boolean confirmed;
  JPanel   contentPanel;
  JLabel   driverLabel, urlLabel, userLabel, passwordLabel;
  JTextField	driverField, urlField, userField;

  JPasswordField passwordField;
  JButton		 helpButton, cancelButton, okButton;

  public ImportJDBCDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    contentPanel = new JPanel();
    driverLabel = new JLabel();
    urlLabel = new JLabel();
    userLabel = new JLabel();
    passwordLabel = new JLabel();
    driverField = new JTextField();
    urlField = new JTextField();
    userField = new JTextField();
    passwordField = new JPasswordField();
    helpButton = new JButton();
    cancelButton = new JButton();
    okButton = new JButton();

    try {
      initComponents();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public ImportJDBCDlg() {
    this(null, "", false);
  }

  public boolean isOk() { return confirmed; }

  /**
   * Returns the field's text as of the call, so the value after the dialog closes is whatever the
   * user typed last.
   */
  public String getDriver() { return driverField.getText(); }

  public String getURL() { return urlField.getText(); }

  public String getUserName() { return userField.getText(); }

  /**
   * JPasswordField.getText returns the typed password as a String.
   */
  public String getPassword() { return passwordField.getText(); }

  void initComponents() throws Exception {
    contentPanel.setLayout(null);

    driverLabel.setText("JDBC Driver:");
    driverLabel.setBounds(new Rectangle(18, 21, 76, 24));

    urlLabel.setText("JDBC URL:");
    urlLabel.setBounds(new Rectangle(18, 65, 76, 24));

    userLabel.setText("User Name:");
    userLabel.setBounds(new Rectangle(18, 109, 76, 24));

    passwordLabel.setText("Password:");
    passwordLabel.setBounds(new Rectangle(18, 153, 76, 24));

    // The driver and URL fields start with preset text that the user can overwrite.
    driverField.setText("sun.jdbc.odbc.JdbcOdbcDriver");
    driverField.setBounds(new Rectangle(103, 21, 370, 25));

    urlField.setText("jdbc:odbc:reportdata");
    urlField.setBounds(new Rectangle(103, 65, 370, 24));

    userField.setBounds(new Rectangle(103, 109, 240, 25));

    passwordField.setBounds(new Rectangle(103, 153, 240, 24));

    helpButton.setText("Help");
    helpButton.setBounds(new Rectangle(388, 153, 85, 25));
    helpButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        showHelp(e);
      }
    });

    cancelButton.setText("Cancel");
    cancelButton.setBounds(new Rectangle(388, 198, 85, 25));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancel(e);
      }
    });

    okButton.setText("Ok");
    okButton.setBounds(new Rectangle(281, 199, 85, 25));
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        confirm(e);
      }
    });

    // With the null layout this preferred size is what pack uses to size the dialog.
    contentPanel.setPreferredSize(new Dimension(483, 217));
    getContentPane().add(contentPanel);
    contentPanel.add(driverLabel, null);
    contentPanel.add(driverField, null);
    contentPanel.add(helpButton, null);
    contentPanel.add(urlLabel, null);
    contentPanel.add(urlField, null);
    contentPanel.add(userField, null);
    contentPanel.add(userLabel, null);
    contentPanel.add(passwordLabel, null);
    contentPanel.add(passwordField, null);
    contentPanel.add(cancelButton, null);
    contentPanel.add(okButton, null);
    setResizable(false);
  }

  void showHelp(ActionEvent e) {}

  void cancel(ActionEvent e) { dispose(); }

  /**
   * Sets the flag before disposing so isOk is already true when the caller resumes.
   */
  void confirm(ActionEvent e) {
    confirmed = true;
    dispose();
  }
}
