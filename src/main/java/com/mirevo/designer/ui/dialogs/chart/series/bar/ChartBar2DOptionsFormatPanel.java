/*
 * Bar 2D options page with no members of its own; it only passes the container to
 * ChartFormatOptionsPanel.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bar;

import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatOptionsPanel;

import java.awt.Container;

public class ChartBar2DOptionsFormatPanel extends ChartFormatOptionsPanel {

	public ChartBar2DOptionsFormatPanel(Container container) {
		super(container);
	}
}
