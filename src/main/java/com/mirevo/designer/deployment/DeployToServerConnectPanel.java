/*
 * Shows the inherited DBPage connection editor inside connectPanel for one deploy node and writes
 * the edited connections back into a copy of that node's universe. reset opens the universe at the
 * node's new path, or its original path when none is set, fills the inherited fields and reloads
 * the data panel; clickModity runs the inherited modify step and, on success, calls saveUniverse.
 * The first save writes the copy into a fresh temporary folder and records it on the node as its
 * new path, so later resets and saves use that copy. okPressed reports whether the last modify
 * produced a saved file.
 */
package com.mirevo.designer.deployment;

import com.mirevo.util.JWLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.ReportEnv;
import jet.client.api.misc.DeployNodeInfo;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.universe.JetUXMLConnection;

public class DeployToServerConnectPanel extends DBPage {
  public JPanel connectPanel = new JPanel();

  public JPanel dataPanel;

  private JLabel infoLabel = new JLabel("");

  private DeployNodeInfo deployNodeInfo;

  private boolean okPressed = false;

  /**
   * Constructor.
   * 
   * @param parent Parent window.
   */
  public DeployToServerConnectPanel(Window parent) {
    super(parent, null);
    connectPanel.setLayout(new BorderLayout());

    JPanel buttonPanel = new JPanel();

    connectPanel.add(buttonPanel, BorderLayout.EAST);

    infoLabel.setPreferredSize(new Dimension(75, 17));

    JPanel rightPanel = new JPanel();

    rightPanel.add(infoLabel);
  }

  /**
   * Get the panel.
   * 
   * @return Panel to deploy server.
   */
  @Override
  public JPanel getPanel() {
    return connectPanel;
  }

  /**
   * Reset panel.
   */
  public void reset(DeployNodeInfo node, boolean canRetrieve) {
    // Resetting to the same node keeps the current state, and a null node changes nothing,
    // including the stored node.
    if (this.deployNodeInfo == node || node == null)
      return;
    this.deployNodeInfo = node;
    okPressed = false;
    try {
      String path = "";
      if (this.deployNodeInfo.getNewFileFullPath() != null)
        path = this.deployNodeInfo.getNewFileFullPath();
      else
        path = this.deployNodeInfo.getFullPath();

      universe = JetUUniverse.OpenUniverse(path);
      readComps(path, this.nodeInfo);

      // The data panel is built once and reused; later resets only reload it.
      if (dataPanel == null)
        dataPanel = readComps(new DplyTransData());
      reload();
      dataPanel.setVisible(true);
      connectPanel.add(dataPanel, BorderLayout.CENTER);

    } catch (Exception ue) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, ue);
    }

  }

  public void setVisible(boolean visible) {
    connectPanel.setVisible(visible);
  }

  public void setEnabled(boolean enabled) {
    connectPanel.setEnabled(enabled);
  }

  /**
   * Because deployNodeInfo is null before the call, reset returns at once, so clearing only drops
   * the node and the data.
   */
  public void clear() {
    this.deployNodeInfo = null;
    this.data = null;
    reset(deployNodeInfo, false);
  }

  /**
   * Save universe.
   * 
   * @return Full path of universe.
   */
  public String saveNewCat() {
    return saveUniverse(deployNodeInfo);
  }

  /**
   * Write the universe with the updated connections to a new file, placed in a
   * temporary folder when the node has no new file yet.
   * 
   * @return Canonical path of the written file, or null on failure.
   */
  private String saveUniverse(DeployNodeInfo nodeInfo) {
    try {
      File universeFile = null;
      if (nodeInfo.getNewFileFullPath() != null)
        universeFile = new File(nodeInfo.getNewFileFullPath());
      else
        universeFile = new File(nodeInfo.getFullPath());

      File targetFile = null;
      // For example temporaryPath "/tmp" and a time of 12345 give "/tmp/12345/sales.cat" for a
      // universe file named sales.cat.
      if (nodeInfo.getNewFileFullPath() == null) {
        String path = ReportEnv.temporaryPath;
        if (!path.endsWith(java.io.File.separator))
          path = path + File.separator;
        path = path + System.currentTimeMillis();
        File dir = new File(path);
        if (!dir.exists())
          dir.mkdir();

        targetFile = new File(path, universeFile.getName());

        // Recording the copy makes the next call open and overwrite it instead of starting from
        // the original file again.
        nodeInfo.setNewFileFullPath(targetFile.getPath());
      } else
        targetFile = universeFile;

      JetUUniverse universe = JetUUniverse.OpenUniverse(universeFile.getParent(),
          universeFile.getName());
      if (universe != null && data.connections != null) {
        // Databases are matched to data.connections by name; only JDBC connections flagged up to
        // date are copied onto the database's own connection, and unmatched databases keep theirs.
        for (int j = 0; j < universe.getAllDatabases().size(); j++) {
          JetUDatabase db = (JetUDatabase) universe.getAllDatabases().elementAt(j);
          String jdbcName = db.name.get();
          JetUConnection conn = (JetUConnection) data.connections.get(jdbcName);
          if (conn != null) {
            if (conn instanceof JetUJDBCConnection
                && ((JetUJDBCConnection) conn).isUptoDateSupportInfo()) {
              JetUJDBCConnection tmp = (JetUJDBCConnection) db.getConnection();
              tmp.copyPropsFrom((JetUJDBCConnection) conn);
              tmp.setUptoDateSupportInfo(true);
            } else if (conn instanceof JetUXMLConnection) {

            }
          }
        }
      }

      FileOutputStream outFile = new FileOutputStream(targetFile);
      // A null universe fails here and is caught below, giving null.
      universe.output(outFile);
      outFile.close();
      return targetFile.getCanonicalPath();
    } catch (Exception e) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, e);
    }
    return null;
  }

  /**
   * If OK hit.
   * 
   * @return True for OK clicked, false otherwise.
   */
  public boolean clickedOk() {
    return this.isOkPressed();
  }

  /**
   * If OK hit.
   * 
   * @return True for OK clicked, false otherwise.
   */
  public boolean isOkPressed() {
    return okPressed;
  }

  /**
   * Reset modifying flag.
   */
  public void resetModify() {
    okPressed = false;
  }

  @Override
  public void clickModity() {
    super.clickModity();
    if (success) {
      // True only when the inherited step reports success and the universe was written; a failed
      // save yields null and leaves it false.
      okPressed = saveNewCat() != null;
    }
  }

}
