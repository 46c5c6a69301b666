/*
 * Frame that takes the DeployWindow methods from JCommonFrame and implements exit by disposing
 * itself.
 */
package com.mirevo.designer.deployment;

import guitools.swing.dialog.JCommonFrame;

class DeployFrame extends JCommonFrame implements DeployWindow {
  private static final long serialVersionUID = -7000175563277049789L;

  public DeployFrame() {
    super();
  }

  /* (non-Javadoc)
   * @see com.mirevo.designer.deployment.DeployWindow#exit()
   */
  @Override
  public void exit() {
    this.dispose();
  }
}
