package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

import java.awt.Container;

/**
 * The chart type page of a chart with one type: picking a sub-type changes it.
 */
public class ChartTypeSinglePanel extends AbstractChartTypePanel {

	/**
	 * Everything but the false flag comes from AbstractChartTypePanel.
	 */
	public ChartTypeSinglePanel(Container container) {
		super(container, false);
	}
}
