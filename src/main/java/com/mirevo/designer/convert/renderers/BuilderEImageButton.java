/*
 * Builds a static image button from a text-field model when the model is visible, applying the
 * common text-field properties and then the image-button settings before the base build attaches
 * it.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EImageButton;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

/** 
 * BuilderEImageButton
 *  
 */
public class BuilderEImageButton extends AbstractBuilderTextField {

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
	public BuilderEImageButton(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptTextField textField) {
		super(parent, modelToECompManager, textField);
	}

	/**
	 * build EIMAGEBUTTON EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EImageButton((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// Image-button settings follow convertProperties, so they are applied on top of the
			// common bounds, colours and font.
			setImageButton(object, (EComponentPainter) component);
			super.build();
		}
	}

}
