/*
 * Builds a data-bound text component from a report field when the field is visible, copying the
 * common properties and then the text settings before the base build runs.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataText;
import com.mirevo.designer.jec.ecomponents.EDefaultText;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataText
 *  
 */
public class BuilderEDataText extends AbstractBuilderDBField {
	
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
	public BuilderEDataText(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATATEXT EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataText((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// EDataText is handled as an EDefaultText, so the setText helper configures it through
			// that type.
			setText(object, (EDefaultText) component);
			super.build();
		}
	}
}
