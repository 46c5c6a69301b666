/*
 * Builds a data-bound image button from a report field when the field is visible. It applies the
 * common properties, then the image-button settings, and then runs the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataImageButton;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataImageButton
 *  
 */
public class BuilderEDataImageButton extends AbstractBuilderDBField {
	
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
	public BuilderEDataImageButton(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATAIMAGEBUTTON EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataImageButton((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// This reuses the same setImageButton helper that the static image-button builder
			// calls, applied here to the data-bound component.
			setImageButton(object, (EComponentPainter) component);
			super.build();
		}
	}

}
