/*
 * Builds a data-bound rank component from a report field when the field is visible. It applies the
 * common properties first, then the rank settings, and finishes with the base build.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataRank;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ERank;

import javax.swing.JComponent;

import jet.report.JetRptField;

/** 
 * BuilderEDataRank
 *  
 */
public class BuilderEDataRank extends AbstractBuilderDBField {
	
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
	public BuilderEDataRank(ELayerContainer parent, IModelToECompManager modelToECompManager,
			JetRptField field) {
		super(parent, modelToECompManager, field);
	}

	/**
	 * build EDATA RANK EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EDataRank((JComponent) parent, this);
			convertProperties(object, (EComponentPainter) component);
			// EDataRank is handled as an ERank, so setRank can configure it without a
			// data-specific version.
			setRank(object, (ERank) component);
			super.build();
		}
	}

}
