/*
 * Built on a parent container like the plain alignment wrapper, exposing the panel held by the
 * inherited simpleContainer.
 */
package com.mirevo.designer.ui.dialogs.chart.component;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class AlignmentForAxis extends CommonContainer {

	public AlignmentForAxis(Container parent) {
		super(parent);
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}
}
