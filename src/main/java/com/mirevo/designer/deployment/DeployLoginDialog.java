/*
 * Drives the deploy login: getLastConnectInfo loads host, port and servlet path from a properties
 * file, showDialog opens a DesignerConnectionDialog prefilled with them, and that dialog's OK
 * button calls doConnect, which builds the server URL, connects through JRClient and checks the
 * deploy privilege. The shared properties object is loaded on show, cleared and refilled in
 * doConnect, and written by saveConnectionInfo, which the connection dialog calls only when
 * isValidConnSet is still true. Callers read the outcome through isConn, isValidConnSet and
 * hasDeployPrivilege, or through isConnected.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import jet.ReportEnv;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.LoginCanceledException;

public class DeployLoginDialog extends JCommonDialog {
  private static final long serialVersionUID = 1L;

  private Frame parentFrame = null;

  private String serverUrl = null;

  private String servletPath = null;

  private String host = null;

  /**
   * Used when the saved settings have no port entry, since getLastConnectInfo overwrites it only
   * when the key exists.
   */
  private int port = 8888;

  private String userName = null;

  private String password = null;

  private boolean enableSsl = false;

  private Properties properties = new Properties();

  private boolean rememberUrl = true;

  static String homePath = ReportEnv.homePath.trim();
  static char separatorChar = java.io.File.separatorChar;
  
  /**
   * The same file is read by getLastConnectInfo and rewritten by saveConnectionInfo; homePath is
   * joined to "bin" without adding a separator.
   */
  private String configPath = homePath + "bin" + separatorChar + "deployLoginConfig.properties";

  private static String hostKey = "server.name";
  private static String portKey = "server.port";
  private static String servletPathKey = "server.servlet";

  DesignerConnectionDialog connectionDialog = null;

  public boolean isConn = false;

  /**
   * Starts true; doConnect sets it false for an empty host, a cancelled login, or a response error
   * (a rejected servlet path included) whose message lacks "Unauthorized", and the connection
   * dialog stays open while it is false.
   */
  public boolean isValidConnSet = true;

  public boolean hasDeployPrivilege = false;

  public boolean isDownload = false;

  public static final String LC_FOLDER_PATH = "/COMPONENT_LIB";

  /**
   * Constructor.
   * 
   * @param parent Parent window.
   */
  public DeployLoginDialog(Frame parent) {
    super(parent);
    parentFrame = parent;

  }

  /**
   * Constructor.
   * 
   * @param parent Parent window.
   * @param isDownload If next operation is download.
   */
  public DeployLoginDialog(Frame parent, boolean isDownload) {
    this(parent);
    this.isDownload = isDownload;
  }

  /**
   * Is the connection successful.
   * 
   * @return If connection is OK.
   */
  public boolean isConnected() {
    // A download needs only a connection; a deploy also needs the privilege, so a user without it
    // gets false even though isConn is true.
    if (isDownload)
      return isConn;
    else
      return (hasDeployPrivilege && isConn) ? true : false;
  }

  /**
   * If connection setting is right.
   * 
   * @return True if right, false otherwise.
   */
  public boolean isValidConnSetting() {
    return this.isValidConnSet;
  }

  /**
   * Retrieve the last connection information from configuration file.
   */
  public void getLastConnectInfo() {
    try {
      File configFile = new File(configPath);

      // Creating an empty file on first use lets the load succeed with no keys, so the defaults
      // below apply.
      if (!configFile.exists())
        configFile.createNewFile();
      FileInputStream fis = new FileInputStream(configFile);
      properties.load(fis);
    } catch (IOException eio) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, eio);
      ShowMessageDialog.showMessageDialog(this, eio.toString(), JDesgResource.getMessage("ERROR"),
          JOptionPane.ERROR_MESSAGE);
    }
    host = properties.getProperty(hostKey);

    if (host == null || host.trim().length() == 0)
      host = "localhost";

    // A non-numeric saved port makes parseInt throw NumberFormatException, which the IOException
    // handler above does not cover.
    if (properties.getProperty(portKey) != null)
      port = Integer.parseInt(properties.getProperty(portKey));

    servletPath = properties.getProperty(servletPathKey);

    if (servletPath == null || servletPath.trim().length() == 0)
      servletPath = "/jrserver";
  }

  /**
   * Show deploy login dialog.
   */
  public void showDialog() {
    if (JWLog.isTrace(4))
      JWLog.trace(4, "Do Connect...");
    getLastConnectInfo();

    // The user name, password and SSL flag passed here are whatever the last doConnect on this
    // instance left, or their initial values.
    connectionDialog = new DesignerConnectionDialog(parentFrame, host, port, servletPath, enableSsl, userName, password,
        rememberUrl);

    connectionDialog.setDeployDialg(this);
    connectionDialog.show();
  }

  /**
   * Close connection dialog.
   */
  public void close() {
    connectionDialog.dispose();
  }

  /**
   * Connect to the server with the settings of the connection dialog.
   */
  public void doConnect() {
    host = connectionDialog.getHost();
    port = connectionDialog.getPort();

    try {

      servletPath = connectionDialog.getServletPath();
      // Thrown so that the JRResponseException handler below shows the error and marks the
      // settings invalid.
      if (servletPath == null || servletPath.equals("/"))
        throw new JRResponseException("invalid servlet path ", null);

      // An empty host returns without a message and leaves isConn unchanged.
      if (host == null || host.trim().length() <= 0) {
        this.isValidConnSet = false;
        return;
      }

      enableSsl = connectionDialog.isEnableSSL();
      userName = connectionDialog.getUserName();
      password = connectionDialog.getPassword();

      String protocol = "http";
      if (enableSsl)
        protocol = "https";

      URL url = new URL(protocol, host, port, servletPath);

      if (JWLog.isTrace(4)) {
        JWLog.trace(4, " New connection info...");
        JWLog.trace(4, " Host of Server..." + host);
        JWLog.trace(4, " Full Path........" + servletPath);
        JWLog.trace(4, " url............." + url);
      }
      serverUrl = url.toString();
      // Clearing first means an unchecked remember option saves a file with none of the keys, so
      // the next login falls back to the defaults.
      properties.clear();
      if (connectionDialog.isRememberUrl()) {
        properties.setProperty(hostKey, host);
        properties.setProperty(portKey, String.valueOf(port));
        properties.setProperty(servletPathKey, servletPath);
      }
      JRClient.connect(parentFrame, host, port, servletPath, enableSsl, userName, password);

      userName = JRClient.getUser();

      hasDeployPrivilege = JRClient.checkPrivilege(parentFrame, serverUrl, userName,
          "jrs.privilege_deploy_report");

      // Missing privilege only shows a message: isConn and isValidConnSet still become true, so
      // the connection dialog closes and isConnected reports false for a deploy.
      if (!isDownload && !hasDeployPrivilege) {

        ShowMessageDialog.showMessageDialog(this, userName + " " + JDesgResource.getMessage("DEPLOY_LOGIN_MESSAGE"),
            JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);

      }
      this.isValidConnSet = true;
      this.isConn = true;
    } catch (JRResponseException resExc) {

      String s = JDesgResource.getMessage("CANNOTCONNECTSERVER") + " " + resExc.toString();

      // An "Unauthorized" failure keeps the settings valid, so the connection dialog saves them
      // and closes; any other response error keeps it open.
      if (s.indexOf("Unauthorized") == -1)
        this.isValidConnSet = false;
      else
        this.isValidConnSet = true;
      ShowMessageDialog.showMessageDialog(this, s, JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);

      return;
    } catch (Exception e) {
      // A cancelled login marks the settings invalid without a message; other failures log out of
      // serverUrl, which may still hold an earlier URL or null when the failure came before it was
      // set, then show the error with isValidConnSet unchanged.
      if (e instanceof LoginCanceledException) {
        this.isValidConnSet = false;

      } else {
        try {
          JRClient.logout(serverUrl);
        } catch (JRResponseException ex) {
          if (JWLog.isError(2))
            JWLog.error(2, ex);
        } catch (MalformedURLException ex) {
          if (JWLog.isError(2))
            JWLog.error(2, ex);
        } catch (IOException ex) {
          if (JWLog.isError(2))
            JWLog.error(2, ex);
        }

        if (JWLog.isError(2))
          JWLog.error(2, e);
        ShowMessageDialog.showMessageDialog(this, e.toString(), JDesgResource.getMessage("ERROR"),
            JOptionPane.ERROR_MESSAGE);

        return;
      }

    }

  }

  /**
   * Return URL of server.
   * 
   * @return URL of server.
   */
  public String getURL() {
    return serverUrl;
  }

  /**
   * Return user string.
   * 
   * @return User string.
   */
  public String getUser() {
    return userName;
  }

  /**
   * Save connection info.
   */
  public void saveConnectionInfo() {
    try {
      // Writes the current properties, which after doConnect hold either the three connection keys
      // or nothing.
      FileOutputStream fos = new FileOutputStream(configPath);
      properties.store(fos, JDesgResource.getMessage("DEPLOY_LOGIN_INFO"));
      fos.close();
    } catch (IOException ioe) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, ioe);
    }
  }

  /**
   * Entry point for test.
   * 
   * @param args Command line arguments.
   */
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      DeployLoginDialog dld = new DeployLoginDialog(new Frame());
      dld.showDialog();
      // Reads isConn directly, so the deploy privilege is not checked here.
      if (dld.isConn) {
        DeploymentDialog dplyDialog = new DeploymentDialog(new Frame(), dld.getURL(), "/", "d:\\newjrentserver\\jreports",
            dld.getUser(), null, null);

        dplyDialog.show();
      } else {
        if (dld.isValidConnSet)
          dld.close();
      }
    } catch (Exception e) {
      if (JWLog.isError(2))
        JWLog.error(2, e);
    }
  }
}
