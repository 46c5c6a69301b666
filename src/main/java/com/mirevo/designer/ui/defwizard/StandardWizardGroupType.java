/*
 * A named group of six wizard entries, with the vertical band entry first, all created in the
 * constructor. getWizardTypes returns the same list on every call.
 */
package com.mirevo.designer.ui.defwizard;

import java.util.ArrayList;
import java.util.List;

class StandardWizardGroupType implements IWizardGroupType {

	private List wizardTypes = null;

	/**
	 * A fixed English string, not a JDesgResource label like the entry names.
	 */
	private final static String groupName = "Using the Report Wizard";

	public StandardWizardGroupType() {
		this.wizardTypes = new ArrayList(6);
		wizardTypes.add(new StandardByWizardType());
		wizardTypes.add(new HorizontalWizardType());
		wizardTypes.add(new CrossWizardType());
		wizardTypes.add(new ChartWizardType());
		wizardTypes.add(new GroupLeftTableWizardType());
		wizardTypes.add(new CrosstabWizardType());
	}

	public List getWizardTypes() {
		return this.wizardTypes;
	}

	public String getName() {
		return groupName;
	}
}
