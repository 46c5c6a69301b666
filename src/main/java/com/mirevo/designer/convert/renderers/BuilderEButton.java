/*
 * Creates a button component from a text-field model when the model is visible, copies the shared
 * text-field properties onto it, and lets the base build attach it; a hidden model produces
 * nothing.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EButton;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

/** 
 * BuilderEButton
 *  
 */
public class BuilderEButton extends AbstractBuilderTextField {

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
	public BuilderEButton(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptTextField textField) {
		super(parent, modelToECompManager, textField);
	}

	/**
	 * build EBUTTON EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EButton((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// Must follow convertProperties, because the base build adds whatever the component
			// field holds at that moment.
			super.build();
		}
	}
}
