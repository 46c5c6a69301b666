/*
 * Builds a data-bound text area from a report field when the field is visible. It applies the
 * common properties, then the text-area settings, and finally the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataTextArea;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETextArea;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataTextArea
 *  
 */
public class BuilderEDataTextArea extends AbstractBuilderDBField {
	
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
	public BuilderEDataTextArea(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATATEXTAREA EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataTextArea((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// EDataTextArea is handled as an ETextArea, so setTextArea serves both static and
			// data-bound text areas.
			setTextArea(object, (ETextArea) component);
			super.build();
		}
	}
}
