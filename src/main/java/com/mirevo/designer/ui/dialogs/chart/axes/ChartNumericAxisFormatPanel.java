/*
 * Wraps a CommonContainer built for the given container and exposes its panel, from which the
 * numeric axes dialog fetches its widgets by key.
 */
package com.mirevo.designer.ui.dialogs.chart.axes;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * Panel holding the numeric axis format options.
 *
 */

public class ChartNumericAxisFormatPanel extends CommonContainer {

	public ChartNumericAxisFormatPanel(Container container) {
		super(container);
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}
}
