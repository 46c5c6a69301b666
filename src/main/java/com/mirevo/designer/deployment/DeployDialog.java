/*
 * Modal deploy dialog whose exit disposes the window, ending the deploy session.
 */
package com.mirevo.designer.deployment;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Frame;

public class DeployDialog extends JCommonDialog implements DeployWindow {
	private static final long serialVersionUID = 1L;

	public DeployDialog(Frame parent) {
		super(parent, true);
	}

	@Override
	public void exit() {
		dispose();
	}
}
