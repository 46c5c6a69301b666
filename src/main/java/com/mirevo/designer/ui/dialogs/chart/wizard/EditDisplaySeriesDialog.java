package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;

import java.awt.Container;

/**
 * Chooses the fields of the series the chart shows.
 */
public class EditDisplaySeriesDialog extends AbstractEditChartFieldsDialog {

	/**
	 * Adds nothing to AbstractEditChartFieldsDialog. The class alone marks the series case.
	 */
	public EditDisplaySeriesDialog(Container parent, IWizardType wizardType, EDataSetModel dataSetModel) {
		super(parent, wizardType, dataSetModel);
	}
}
