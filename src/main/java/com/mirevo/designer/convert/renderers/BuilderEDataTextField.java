/*
 * Builds a data-bound text field from a report field when the field is visible, copying the common
 * properties and then the text-field settings before the base build runs.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataTextField;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETextField;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataTextField
 *  
 */
public class BuilderEDataTextField extends AbstractBuilderDBField {
	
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
	public BuilderEDataTextField(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATATEXTFIELD EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataTextField((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// EDataTextField is handled as an ETextField, so setTextField serves both static and
			// data-bound text fields.
			setTextField(object, (ETextField) component);
			super.build();
		}
	}

}
