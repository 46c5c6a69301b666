/*
 * Builds a data-bound button from a report field when the field is visible, copying its properties
 * through the AbstractBuilderDBField helpers before the base build runs; a hidden field produces
 * nothing.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataButton;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataButton
 *  
 */
public class BuilderEDataButton extends AbstractBuilderDBField {
	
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
	public BuilderEDataButton(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATABUTTON EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataButton((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// Runs last so the base build sees the fully configured component in the component
			// field.
			super.build();
		}
	}

}
