/*
 * Contract for building a wizard entry from its numeric wizard id.
 */
package com.mirevo.designer.ui.defwizard;

import guitools.api.ReportWizardConstants;

public interface IWizardTypeFactory extends ReportWizardConstants {
	
	IWizardType getWizardType(int wizardType);
}
