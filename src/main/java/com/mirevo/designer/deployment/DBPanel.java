/*
 * Thin wrapper over a CommonContainer layout that returns its panel and looks up its components by
 * name.
 */
package com.mirevo.designer.deployment;

import guitools.swing.dialog.CommonContainer;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DBPanel extends CommonContainer {

	protected DBPanel() {
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

	public JComponent getComponent(String name) {
		return simpleContainer.getElement(name);
	}
}
