/*
 * Builds a static image component from a text-field model when the model is visible. It applies
 * the common text-field properties, then setImage, and then adds the component directly to the
 * parent.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EImage;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

/**
 * BuilderEImage
 * 
 */
public class BuilderEImage extends AbstractBuilderTextField {
	/**
	 * Constructor
	 * 
	 * @param parent
	 *            ELayerContainer
	 * @param modelToECompManager
	 *            IModelToECompManager
	 * @param textField
	 *            JetRptTextField
	 */
	public BuilderEImage(ELayerContainer parent, IModelToECompManager modelToECompManager, JetRptTextField textField) {
		super(parent, modelToECompManager, textField);
	}

	/**
	 * build EIMAGE EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EImage((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			setImage(object, (EComponentPainter) component);
			// The component is added here instead of calling super.build, so the base field setup
			// in AbstractBuilderFields.build is not run for this component.
			if (parent != null) {
				((ELayerContainer) parent).addComponent(component);
			}
		}
	}
}
