/*
 * Data-bound counterpart of the barcode builder that takes a report field instead of a text field;
 * AbstractBuilderDBField supplies the object field and the property copying. A visible model
 * yields an EDataBarcode that receives the common properties, then the barcode settings, before
 * super.build runs.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EBarcode;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataBarcode;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataBarcode
 *  
 */
public class BuilderEDataBarcode extends AbstractBuilderDBField {
	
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
	public BuilderEDataBarcode(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATABARCODE EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataBarcode((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// EDataBarcode is handled as an EBarcode, so the same setBarcode helper serves both
			// barcode builders.
			setBarcode(object, (EBarcode) component);
			super.build();
		}
	}

}
