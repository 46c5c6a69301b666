/*
 * Base provider that keeps the model it was built for, plus a row vector and a data set that
 * subclasses fill in. Here the data models and the data set are null. The string view keeps only
 * the rows that are ISQLType and report isString.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.model.IBasicRenderModel;

import java.util.Vector;

import jet.reportset.JetRptDataSet;

public class BasicDataProvider implements IDataOwnerProvider {
	protected Vector rows;
	protected JetRptDataSet dataSet;
	protected Object eventObject;

	BasicDataProvider(Object model) {
		this.eventObject = model;
	}

	@Override
	public Object getBasedOnModel() {
		return eventObject;
	}

	@Override
	public Vector getOwnerDataModels() {
		return null;
	}

	@Override
	public Vector getOwnerDataModelsForString() {
		// Stays null when rows is null, so callers get null rather than an empty vector.
		Vector stringRows = null;
		if (rows != null) {
			stringRows = new Vector();
			for (int i = 0; i < rows.size(); i++) {
				Object obj = rows.get(i);
				// Rows that are not ISQLType are skipped.
				if (!(obj instanceof ISQLType)) continue;
				ISQLType type = (ISQLType) obj;
				if (type.isString()) {
					stringRows.add((IBasicRenderModel) obj);
				}
			}
		}
		return stringRows;
	}

	@Override
	public JetRptDataSet getOwnerDataSet() {
		return null;
	}
}
