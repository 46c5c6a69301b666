/*
 * Builds eleven wizard entries in display order, from vertical band to flow, all left at wizard
 * level 0. That level makes each entry return its report title and report layout URL.
 * getGroupWizardTypes returns this one list object on every call.
 */
package com.mirevo.designer.ui.defwizard;

import java.util.ArrayList;
import java.util.List;

public class WizardGroups implements IWizardGroups {

	private List wizardTypes = null;
	
	public WizardGroups() {
		this.wizardTypes = new ArrayList(11);
		wizardTypes.add(new StandardByWizardType());
		wizardTypes.add(new GroupAboveTableWizardType());
		wizardTypes.add(new GroupLeftTableWizardType());
		wizardTypes.add(new GroupLeftAboveTableWizardType());
		wizardTypes.add(new SummaryTableWizardType());
		wizardTypes.add(new ChartWizardType());
		wizardTypes.add(new CrosstabWizardType());
		wizardTypes.add(new HorizontalWizardType());
		wizardTypes.add(new CrossWizardType());
		wizardTypes.add(new TabularWizardType());
		wizardTypes.add(new FlowWizardType());
	}
	
	public List getGroupWizardTypes() {
		return this.wizardTypes;
	}

}
