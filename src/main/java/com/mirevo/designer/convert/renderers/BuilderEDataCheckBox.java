/*
 * Builds a data-bound check box from a report field when the field is visible. It applies the
 * common properties first, then the check-box settings, then runs the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.ECheckBox;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataCheckBox;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataCheckBox
 *  
 */
public class BuilderEDataCheckBox extends AbstractBuilderDBField {
	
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
	public BuilderEDataCheckBox(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATACHECKBOX EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataCheckBox((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// EDataCheckBox is handled as an ECheckBox, so setCheckBox is shared with the static
			// check-box builder.
			setCheckBox(object, (ECheckBox) component);
			super.build();
		}
	}
}
