package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

/**
 * A chart type panel that tells its IChartTypePanelObserver objects what the user does on it.
 */
public interface IChartTypePanelSubject {
	/**
	 * Added observers hear of user actions through typePanelValueChanged.
	 */
	public void addIChartTypePanelObserver(IChartTypePanelObserver observer);

	public void removeIChartTypePanelObserver(IChartTypePanelObserver observer);
}
