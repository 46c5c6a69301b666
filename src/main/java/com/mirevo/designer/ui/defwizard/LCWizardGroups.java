/*
 * Builds seven wizard entries in a fixed display order, ending with the blank entry, all at the
 * default wizard level 0. getGroupWizardTypes returns that same list object, so changes a caller
 * makes to it show in later calls.
 */
package com.mirevo.designer.ui.defwizard;

import java.util.ArrayList;
import java.util.List;

public class LCWizardGroups implements IWizardGroups {

	private List wizardTypes = null;
	
	public LCWizardGroups() {
		this.wizardTypes = new ArrayList(11);
		wizardTypes.add(new GroupAboveTableWizardType());
		wizardTypes.add(new GroupLeftTableWizardType());
		wizardTypes.add(new GroupLeftAboveTableWizardType());
		wizardTypes.add(new SummaryTableWizardType());
		wizardTypes.add(new ChartWizardType());
		wizardTypes.add(new CrosstabWizardType());
		wizardTypes.add(new LCBlankWizardType());
	}

	public List getGroupWizardTypes() {
		return this.wizardTypes;
	}

}
