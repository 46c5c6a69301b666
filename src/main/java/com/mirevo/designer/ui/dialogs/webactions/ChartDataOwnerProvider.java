/*
 * Builds data models for a chart's category and series field names, resolved against the chart's
 * data set. getOwnerDataModels returns null when neither name is set.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import java.util.Vector;

import jet.report.chart.JetRptChartPlatform;
import jet.reportset.JetRptDataSet;

public class ChartDataOwnerProvider extends BasicDataProvider {
	ChartDataOwnerProvider(JetRptChartPlatform model) {
		super(model);
		dataSet = model.getDataSet();
		String cat = model.getChartDefinition().getCategory();
		String ser = model.getChartDefinition().getSeries();
		rows = new Vector();
		// Each non-null name adds one model, so rows holds zero to two entries, with the category
		// first.
		if (cat != null) rows.add(UsedResourcesLogicFactory.factory().createModelForFieldName(cat, model.getDataSet()));
		if (ser != null) rows.add(UsedResourcesLogicFactory.factory().createModelForFieldName(ser, model.getDataSet()));
	}

	@Override
	public Vector getOwnerDataModels() {
		return rows.size() == 0 ? null : rows;
	}

	@Override
	public JetRptDataSet getOwnerDataSet() {
		return dataSet;
	}
}
