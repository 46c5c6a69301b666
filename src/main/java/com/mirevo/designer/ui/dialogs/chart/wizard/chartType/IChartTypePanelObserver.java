package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

/**
 * Is told when the user works on a chart type panel: event 0 picks a type, 1 asks to add one
 * and 2 to remove one.
 */
public interface IChartTypePanelObserver {
	/**
	 * Called with 0, 1 or 2 for each user action on the panel.
	 */
	public void typePanelValueChanged(int event);
}
