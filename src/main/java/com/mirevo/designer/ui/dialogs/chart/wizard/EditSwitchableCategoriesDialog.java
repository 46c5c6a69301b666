package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;

import java.awt.Container;

/**
 * Chooses the fields of the categories the chart can be switched to when it is viewed.
 */
public class EditSwitchableCategoriesDialog extends AbstractEditChartFieldsDialog {

	/**
	 * Adds nothing to AbstractEditChartFieldsDialog. The class alone marks the switchable
	 * categories case.
	 */
	public EditSwitchableCategoriesDialog(Container parent, IWizardType wizardType, EDataSetModel dataSetModel) {
		super(parent, wizardType, dataSetModel);
	}
}
