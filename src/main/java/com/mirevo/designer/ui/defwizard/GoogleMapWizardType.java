/*
 * Sets up a wizard type with empty labels, no icon and type id 33, adding only report and
 * component titles, both read from the same resource key.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

class GoogleMapWizardType extends WizardType {
	private static final String titleLabel = JDesgResource.getLabel("WZD_GOOGLE_MAP");
	private static final String wizardLabel = JDesgResource.getLabel("WZD_GOOGLE_MAP");	
	private static final int typeId = 33;
	
	public GoogleMapWizardType() {
		super("", "", null, typeId);
		setReportTitle(titleLabel);
		setComponetTitle(wizardLabel);
	}
}
