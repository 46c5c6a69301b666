package com.mirevo.designer.ui.dialogs.chart.wizard;

/**
 * Tells its IChartTypeChangedObserver objects when the chart types change.
 */
public interface IChartTypeSubject {
	public void addIChartTypeChangedObserver(IChartTypeChangedObserver obj);

	public void removeIChartTypeChangedObserver(IChartTypeChangedObserver obj);

	/**
	 * Subjects call typeValueChanged on each observer they have registered.
	 */
	public void notifyTypeChanged(int[] keys);
}
