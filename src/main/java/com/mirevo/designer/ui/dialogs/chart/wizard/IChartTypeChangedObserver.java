package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.ChartDefinition;

/**
 * Is told when the chart types of the wizard change.
 */
public interface IChartTypeChangedObserver {
	/**
	 * ChartOptionsFormatPanel reads only the definition and ignores the event and types.
	 */
	public void typeValueChanged(ChartDefinition definition, ChartTypeChangedEvent event, int[] types);
}
