/*
 * Wraps a CommonContainer layout, giving its root panel and looking up its components by dotted
 * path names such as "destinationPanel.localField".
 */
package com.mirevo.designer.deployment;

import guitools.swing.dialog.CommonContainer;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TargetPanel extends CommonContainer {

	protected TargetPanel() {
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

	public JComponent getComponent(String name) {
		return simpleContainer.getElement(name);
	}
}
