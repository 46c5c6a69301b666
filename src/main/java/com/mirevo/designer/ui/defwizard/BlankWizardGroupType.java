/*
 * Groups a standard blank, a flow and a tabular wizard type, created fresh for each group object
 * in that order, under a constant name.
 */
package com.mirevo.designer.ui.defwizard;

import java.util.ArrayList;
import java.util.List;

class BlankWizardGroupType implements IWizardGroupType
{
	private List wizardTypes = new ArrayList(3);
	private static final String blankGroupName = "As a Blank";
	public BlankWizardGroupType()
	{
		wizardTypes.add(new StandardBlankType());
		wizardTypes.add(new FlowWizardType());
		wizardTypes.add(new TabularWizardType());
	}
	/**
	 * @see IWizardGroupType#getWizardTypes()
	 */
	@Override
	public List getWizardTypes()
	{
		// Callers get the internal list, so their changes affect this group.
		return wizardTypes;
	}
	
	/**
	 * @see IWizardGroupType#getName()
	 */
	@Override
	public String getName()
	{
		return blankGroupName;
	}
	
	
}
