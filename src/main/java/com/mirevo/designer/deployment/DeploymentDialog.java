package com.mirevo.designer.deployment;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.misc.CatalogStateListener;
import jet.universe.JetUUniverse;

/**
 * Modal publish dialog that picks the target folder, hosts DesignerDeployPanel, and logs out when
 * closed.
 */
public class DeploymentDialog extends JCommonDialog implements CatalogStateListener {

  private static final long serialVersionUID = -5277797934342707530L;

  private DesignerDeployPanel designerPanel = null;

  private String folderPath = "/";

  private String serverUrl = null;

  private CatalogManagerControl catalogManager;

  private DesignerFormListener formListener;

  private boolean componentLib = false;

  /**
   * Constructor.
   * 
   * @param parent Parent window.
   * @param server URL of server.
   * @param reportname Name of report.
   * @param rootPath Root path.
   * @param catalogManager Catalog manager.
   * @param mainDlg Status bar listener.
   * @param catalogListener Listener for reports to publish.
   * @param componentLib If publishing to the component library.
   */
  public DeploymentDialog(Frame parent, String server, String reportname, String rootPath,
      CatalogManagerControl catalogManager, MainStatusBarListener mainDlg,
      DesignerFormListener catalogListener, boolean componentLib) {
    super(parent);
    serverUrl = server;
    this.componentLib = componentLib;

    // A logged-in user publishes to their own user folder by default; the component library
    // overrides this.
    String currentUser = JRClient.getCurrentUser(parent, server);
    if (currentUser != null && currentUser.trim().length() > 0)
      folderPath = "/USERFOLDERPATH/" + currentUser;

    if (componentLib) {
      folderPath = "/COMPONENT_LIB";
    }

    this.catalogManager = catalogManager;
    this.formListener = catalogListener;
    designerPanel = new DesignerDeployPanel(this, parent, server, folderPath, reportname, currentUser,
        mainDlg);

    init();
    designerPanel.addCatalogStateListener(this);
  }

  /**
   * Constructor.
   * 
   * @param parent Parent window.
   * @param server URL of server.
   * @param reportname Name of report.
   * @param rootPath Root path.
   * @param catalogManager Catalog manager.
   * @param catalogListener Listener for reports to publish.
   */
  public DeploymentDialog(Frame parent, String server, String reportname, String rootPath,
      CatalogManagerControl catalogManager, DesignerFormListener catalogListener) {
    this(parent, server, reportname, rootPath, catalogManager, null, catalogListener, false);
  }

  /**
   * Constructor.
   * 
   * @param parent Parent window.
   * @param server URL of server.
   * @param folder Path of publish.
   * @param reportname Name of report.
   * @param rootPath Root path.
   * @param catalogManager Catalog manager.
   * @param mainDlg Status bar listener.
   * @param catalogListener Listener for reports to publish.
   * @param componentLib If publishing to the component library.
   */
  public DeploymentDialog(Frame parent, String server, String folder, String reportname, String rootPath,
      CatalogManagerControl catalogManager, MainStatusBarListener mainDlg,
      DesignerFormListener catalogListener, Boolean componentLib) {
    super(parent);
    serverUrl = server;
    this.folderPath = folder;
    // Unboxing a null componentLib throws NullPointerException.
    this.componentLib = componentLib;
    String currentUser = JRClient.getCurrentUser(parent, server);
    // Outside the component library, a logged-in user always publishes to their own user folder.
    // Otherwise a user-folder path is replaced by the library root or by "/".
    if (componentLib == false && currentUser != null && currentUser.trim().length() > 0)
      this.folderPath = "/USERFOLDERPATH/" + currentUser;
    else if (folder.indexOf("/USERFOLDERPATH/") > -1) {
      if (componentLib)
        this.folderPath = "/COMPONENT_LIB";
      else
        this.folderPath = "/";
    }
    this.catalogManager = catalogManager;
    this.formListener = catalogListener;
    designerPanel = new DesignerDeployPanel(this, parent, server, this.folderPath, reportname, currentUser,
        mainDlg);
    init();
    designerPanel.addCatalogStateListener(this);
  }

  /**
   * Constructor.
   * 
   * @param parent Parent window.
   * @param server URL of server.
   * @param folder Path of publish.
   * @param reportname Name of report.
   * @param rootPath Root path.
   * @param catalogManager Catalog manager.
   * @param catalogListener Listener for reports to publish.
   */
  public DeploymentDialog(Frame parent, String server, String folder, String reportname, String rootPath,
      CatalogManagerControl catalogManager, DesignerFormListener catalogListener) {
    this(parent, server, folder, reportname, rootPath, catalogManager, null, catalogListener,
        false);
  }

  /**
   * Initializer.
   */
  public void init() {
    this.setResizable(false);
    this.setModal(true);

    // With a null layout, the panel's own bounds decide placement, and the dialog takes exactly
    // the panel's size.
    getContentPane().setLayout(null);
    setTitle("Publish to JReport Server");
    getContentPane().add(designerPanel);
    setSize(designerPanel.getWidth(), designerPanel.getHeight());
    center();
  }

  /**
   * Centralize the dialog.
   */
  private void center() {
    Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int width = getWidth();
    int height = getHeight();
    // For example, a 1920x1080 screen and a 600x400 dialog give position (660, 340).
    this.setBounds((dimScreenSize.width - width) / 2, (dimScreenSize.height - height) / 2, width,
        height);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.Component#processWindowEvent(java.awt.event.WindowEvent)
   */
  @Override
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == (WindowEvent.WINDOW_CLOSING)) {
      try {
        // Closing the window logs out of the server; failures are only traced, and the close
        // continues.
        JRClient.logout(serverUrl);
      } catch (MalformedURLException e1) {
        if (JWLog.isTrace(4))
          JWLog.trace(4, e1);
      } catch (IOException e1) {
        if (JWLog.isTrace(4))
          JWLog.trace(4, e1);
      } catch (JRResponseException e1) {
        if (JWLog.isTrace(4))
          JWLog.trace(4, e1);
      }
    }
    super.processWindowEvent(e);
  }

  /*
   * (non-Javadoc)
   * 
   * @see jet.client.api.misc.CatalogStateListener#checkCatalogState(java.util.Vector)
   */
  @Override
  public void checkCatalogState(Vector publish_catalogNames) {
    if (publish_catalogNames == null)
      return;

    JetUUniverse curSchema = DataInfo.getCurUniverse();

    boolean curSchemaIsModified = false;
    if (curSchema != null && curSchema.IsModified()) {
      curSchemaIsModified = true;

    }
    // Saves the open catalog only if it has changes and is among those being published; names are
    // compared without case.
    for (int i = 0; i < publish_catalogNames.size(); i++) {
      String catalogName = publish_catalogNames.elementAt(i).toString();
      if (curSchemaIsModified) {
        if (catalogName.equalsIgnoreCase(curSchema.getFullFileName())) {
          catalogManager.saveCatalog();
          break;
        }
      }

    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see jet.client.api.misc.CatalogStateListener#checkReportState(java.util.Vector)
   */
  @Override
  public void checkReportState(Vector publish_reportNames) {
    if (publish_reportNames == null)
      return;

    // formListener is never null-checked here and must be set in the constructor.
    formListener.needPublishReportset(publish_reportNames);

  }
}
