/*
 * Builds a data-bound radio button from a report field when the field is visible, copying the
 * common properties and then the radio-button settings before the base build runs.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataRadioButton;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ERadioButton;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataRadioButton
 *  
 */
public class BuilderEDataRadioButton extends AbstractBuilderDBField {
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 *            ELayerContainer
	 * @param modelToECompManager
	 *            IModelToECompManager
	 * @param field
	 *            JetRptField
	 */
	public BuilderEDataRadioButton(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATARADIOBUTTON EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataRadioButton((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// EDataRadioButton is handled as an ERadioButton, so setRadioButton is shared between
			// the static and data-bound variants.
			setRadioButton(object, (ERadioButton) component);
			super.build();
		}
	}
}
