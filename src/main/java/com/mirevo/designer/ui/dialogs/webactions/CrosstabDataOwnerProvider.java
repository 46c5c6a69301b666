/*
 * Builds data models from the header fields of the crosstab that contains an aggregate field, and
 * exposes that crosstab's data set. When the parent is not a JetRptCTCrossTab, both rows and
 * dataSet stay null.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportset.JetRptDataSet;

public class CrosstabDataOwnerProvider extends BasicDataProvider {
	CrosstabDataOwnerProvider(JetRptCTAggField model) {
		super(model);
		Vector fieldInfo = new Vector(); // Hold the correspond field infomation.
		if (model.getParent() instanceof JetRptCTCrossTab) {
			JetRptCTCrossTab crosstab = (JetRptCTCrossTab) model.getParent();
			int xDepth = model.xdepth.getInt();
			int yDepth = model.ydepth.getInt();
			dataSet = crosstab.getDataSet();
			CrosstableInfo.getCrosstableInfo(crosstab);
			// Y headers are added before X headers. With ydepth 1 and xdepth 2 the order is y0,
			// x0, x1.
			for (int i = 0; i < yDepth; i++) {
				JetRptDBField dbType = crosstab.getCTHdDBField(false, i);
				fieldInfo.add(dbType);
			}
			for (int j = 0; j < xDepth; j++) {
				JetRptDBField dbType = crosstab.getCTHdDBField(true, j);
				fieldInfo.add(dbType);
			}
			// When both depths are zero, rows stays null and getOwnerDataModels returns null.
			if (fieldInfo != null && fieldInfo.size() > 0) {
				rows = new Vector();
				for (int i = 0; i < fieldInfo.size(); i++) {
					rows.add(UsedResourcesLogicFactory.factory().createModelForJetFiled((JetRptDBField) fieldInfo.get(i)));
				}
			}
		}
	}

	@Override
	public Vector getOwnerDataModels() {
		return (rows == null || rows.size() == 0) ? null : rows;
	}

	@Override
	public JetRptDataSet getOwnerDataSet() {
		return dataSet;
	}
}
