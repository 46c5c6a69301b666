/*
 * Describes the map wizard entry with id 27, which WizardTypeFactory builds for case 27. It has an
 * empty name and description, no example icon, and the same WZD_MAP label as both report and
 * component title.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

class MapWizardType extends WizardType {

	private final static String reportTitleLabel = JDesgResource
			.getLabel("WZD_MAP");

	private final static String componentTitleLabel = JDesgResource
			.getLabel("WZD_MAP");

	private final static int wizardTypeId = 27;

	/**
	 * Constructor
	 */
	public MapWizardType() {
		super("", "", null, wizardTypeId);
		setReportTitle(reportTitleLabel);
		setComponetTitle(componentTitleLabel);
	}

}
