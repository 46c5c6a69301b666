/*
 * Bar 3D options page with no members of its own; the no-argument constructor leaves setup to the
 * superclass default constructor, the other passes the container up.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bar;

import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatOptionsPanel;

import java.awt.Container;

public class ChartBar3DOptionsFormatPanel extends ChartFormatOptionsPanel {

	public ChartBar3DOptionsFormatPanel() {
	}

	public ChartBar3DOptionsFormatPanel(Container container) {
		super(container);
	}
}
