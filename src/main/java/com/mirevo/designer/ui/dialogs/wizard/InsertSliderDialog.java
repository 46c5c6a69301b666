package com.mirevo.designer.ui.dialogs.wizard;

import java.awt.Container;

import jet.report.JetRptSliderCtrl;

/**
 * Inserts or edits a slider: a filter control whose values are picked on a sliding scale. The
 * dialog is modal and shows from the constructor; getInfo holds the chosen columns and targets.
 */
public class InsertSliderDialog extends InsertFilterControlDialog {

	/**
	 * Inserts a new slider: no existing filters are applied and nothing is edited.
	 */
	public InsertSliderDialog(Container parent) {
		this(parent, false, null);
	}

	/**
	 * @param filterOn whether the slider's existing filters are applied, as when it is edited
	 * @param slider the slider to edit, or null
	 */
	public InsertSliderDialog(Container parent, boolean filterOn, JetRptSliderCtrl slider) {
		super(parent, filterOn, slider);
	}
}
