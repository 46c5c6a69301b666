/*
 * Builds a data-bound image component from a report field when the field is visible, applying the
 * common properties and then the image settings before the base build; a hidden field produces
 * nothing.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataImage;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataImage
 *  
 */
public class BuilderEDataImage extends AbstractBuilderDBField {
	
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
	public BuilderEDataImage(ELayerContainer parent, IModelToECompManager modelToECompManager,JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATAIMAGE EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataImage((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// The image settings come after the common properties and use the shared setImage
			// helper.
			setImage(object, (EComponentPainter) component);
			super.build();
		}
	}

}
