package com.mirevo.designer.deployment;

import guitools.toolkit.StatusListener;

import javax.swing.JPanel;

/**
 * One step of the deploy flow; loadGUI builds the panel and marks the page as loaded.
 */
abstract class DeployPage {

  protected StatusListener statuslistener = null;

  protected JPanel client = null;

  boolean endProcess = false;

  protected DplyPageFinListener listener = null;

  protected DplyData data = null;

  /**
   * The data object is shared with subclasses and may be null.
   */
  public DeployPage(DplyData data) {
    this.data = data;
  }

  /**
   * Set the listener indicating page finish.
   * 
   * @param listener Listener to be set.
   */
  public void setFinListener(DplyPageFinListener listener) {
    this.listener = listener;
  }

  /**
   * Set the status listener.
   * 
   * @param statuslistener Listener to be set.
   */
  public void setStatusListener(StatusListener statuslistener) {
    this.statuslistener = statuslistener;
  }

  /**
   * Dispatch the status text of a starting process.
   * 
   * @param s Starting text.
   */
  protected void dispatchStatusStartEvent(String s) {
    if (statuslistener != null)
      statuslistener.startProcess(s);
  }

  /**
   * Dispatch the status text of an ending process.
   * 
   * @param s Ending text.
   */
  protected void dispatchStatusEndEvent(String s) {
    if (statuslistener != null)
      statuslistener.endProcess(s);

  }

  /**
   * Load the corresponding GUI for data.
   * 
   * @param data The data to deploy.
   * @return The panel which shows GUI.
   */
  protected JPanel loadGUI(DplyTransData data) {
    // endProcess becomes true only after readComps returns, so isEndProcess means the panel
    // exists.
    client = readComps(data);
    endProcess = true;
    return client;
  }

  /**
   * Whether the GUI has been loaded.
   */
  boolean isEndProcess() {
    return endProcess;
  }

  /**
   * Get panel of GUI.
   * 
   * @return Panel of GUI.
   */
  JPanel getPanel() {
    return client;
  }

  /**
   * Confirm information of GUI.
   * 
   * @return If confirmed.
   */
  abstract boolean confirm();

  /**
   * Backward operation.
   */
  abstract void backward();

  /**
   * Reload operation.
   */
  abstract void reload();

  /**
   * Restart operation.
   */
  abstract void restart();

  /**
   * Read GUI components.
   * 
   * @param data The data to deploy.
   * @return Panel containing GUI.
   */
  protected abstract JPanel readComps(DplyTransData data);

}
