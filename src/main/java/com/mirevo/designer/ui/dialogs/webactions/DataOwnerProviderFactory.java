package com.mirevo.designer.ui.dialogs.webactions;

import jet.report.JetRptCTAggField;
import jet.report.chart.JetRptChartPlatform;

/**
 * Data Owner Provider factory to get appropriate providers for data panel
 *
 */
public final class DataOwnerProviderFactory {

	// Singleton instance
	private static DataOwnerProviderFactory instance = new DataOwnerProviderFactory();
	/**
	 * Only this chart type makes getProvider return a chart-specific provider.
	 */
	public static final int CHART_VALUE = 1;

	// Temp data 	
	private int chartType = -1;

	/**
	 * Private constructor to create the factory singleton instance.
	 *
	 */
	private DataOwnerProviderFactory() {
		super();
	}

	/**
	 * Static accessor method returns the singleton instance.
	 */
	public static DataOwnerProviderFactory factory() {
		return instance;
	}

	/**
	 * Must be called just before getProvider; the setting is consumed by one chart request and
	 * then reset.
	 */
	public void setChartType(int type) {
		chartType = type;
	}

	/**
	 * <code>getProvider</code>
	 *
	 * @param model - input model are the property holder
	 * @return an <code>IDataOwnerProvider</code> value
	 */
	public IDataOwnerProvider getProvider(Object model) {
		// Crosstab aggregate fields are checked first and always get their own provider, whatever
		// chartType holds.
		if (model instanceof JetRptCTAggField) return new CrosstabDataOwnerProvider((JetRptCTAggField) model);
		else if (model instanceof JetRptChartPlatform && chartType == CHART_VALUE) {
			// Reset so a later chart request without a fresh setChartType gets the basic provider.
			chartType = -1;
			return new ChartDataOwnerProvider((JetRptChartPlatform) model);
		}
		return new BasicDataProvider(model);
	}
}
