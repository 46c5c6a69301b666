/*
 * Creates a static barcode component from a text-field model, passing this builder as the
 * component's second constructor argument. A hidden model produces no component.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EBarcode;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptTextField;

/** 
 * BuilderEBarcode
 *  
 */
public class BuilderEBarcode extends AbstractBuilderTextField {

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
	public BuilderEBarcode(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptTextField textField) {
		super(parent, modelToECompManager, textField);
	}

	/**
	 * build EBARCODE EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EBarcode((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// Barcode settings are applied after the common text-field properties, and super.build
			// comes last so that the component is fully set up when it is added to the parent.
			setBarcode(object, (EBarcode) component);
			super.build();
		}
	}

}
