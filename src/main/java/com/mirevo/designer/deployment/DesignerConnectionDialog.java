package com.mirevo.designer.deployment;

import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jet.client.api.gui.ConnectionDialog;

/**
 * Connection dialog whose OK button hands the connection work to DeployLoginDialog.
 */
class DesignerConnectionDialog extends ConnectionDialog {
  private static final long serialVersionUID = 2012574899220223641L;

  DeployLoginDialog deployDialog = null;

  /**
   * Constructor.
   * 
   * @param frame Parent window.
   * @param host Host of server.
   * @param port Port of server.
   * @param servletPath Servlet path of server.
   * @param isSSL If enable SSL.
   * @param user User string.
   * @param password Password.
   * @param rememberUrl Remember URL.
   */
  public DesignerConnectionDialog(Frame frame, String host, int port, String servletPath, boolean isSSL, String user,
      String password, boolean rememberUrl) {
    super(frame, host, port, servletPath, isSSL, user, password, rememberUrl);

  }

  /**
   * Set deploy dialog.
   * 
   * @param dialog Login dialog that performs the connection.
   */
  protected void setDeployDialg(DeployLoginDialog dialog) {
    deployDialog = dialog;
  }

  /*
   * (non-Javadoc)
   * 
   * @see jet.client.api.gui.ConnectionDialog#onBtnHelp(java.awt. event.ActionEvent)
   */
  @Override
  protected void onBtnHelp(ActionEvent e) {
    JDesignerHelp.helpLink(Integer.valueOf(JDesgResource.getHelpLinkId("DesignerConnectionDialog")));
  }

  /*
   * (non-Javadoc)
   * 
   * @see jet.client.api.gui.ConnectionDialog#onBtnOK(java.awt.event .ActionEvent)
   */
  @Override
  protected void onBtnOK(ActionEvent e) {
    // setDeployDialg must be called before OK is pressed. The dialog stays open while the settings
    // are invalid, and settings are saved only when they are valid.
    deployDialog.doConnect();
    if (deployDialog.isValidConnSet) {
      deployDialog.saveConnectionInfo();
      super.dispose();
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see jet.client.api.gui.ConnectionDialog#dispose()
   */
  @Override
  public void dispose() {
    super.dispose();
  }

}
