/*
 * Creates a check-box component from a text-field model when the model is visible. It applies the
 * common text-field properties first, then the check-box settings through setCheckBox. Finally the
 * base build adds the component to a layer-container parent.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.ECheckBox;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

/** 
 * BuilderECheckBox
 *  
 */
public class BuilderECheckBox extends AbstractBuilderTextField {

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
	public BuilderECheckBox(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptTextField textField) {
		super(parent, modelToECompManager, textField);
	}

	/**
	 * build ECHECKBOX EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new ECheckBox((JComponent) parent, this);

			convertProperties(object, (EComponentPainter) component);
			// The cast holds because the component was just created as an ECheckBox.
			setCheckBox(object, (ECheckBox) component);
			super.build();
		}
	}
}
