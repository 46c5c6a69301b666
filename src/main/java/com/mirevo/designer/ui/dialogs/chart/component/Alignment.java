/*
 * Wraps a CommonContainer built on the given parent and hands out its inherited simpleContainer's
 * panel.
 */
package com.mirevo.designer.ui.dialogs.chart.component;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class Alignment extends CommonContainer {

	public Alignment(Container parent) {
		super(parent);
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}
}
