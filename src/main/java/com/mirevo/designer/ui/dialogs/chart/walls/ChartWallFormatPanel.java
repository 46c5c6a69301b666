/*
 * Wraps the wall format layout built by its superclass and exposes its panel, so the walls dialog
 * can embed it and look up its named controls.
 */
package com.mirevo.designer.ui.dialogs.chart.walls;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartWallFormatPanel extends CommonContainer {

	public ChartWallFormatPanel(Container parent) {
		super(parent);
	}

	public JPanel getPanel() {
		return this.simpleContainer.getPanel();
	}
}
