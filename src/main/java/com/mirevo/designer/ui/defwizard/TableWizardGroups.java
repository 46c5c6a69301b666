/*
 * Lists four table wizard entries, each set to wizard level 2 before it is added. At that level
 * getTitle returns the component title and getLayoutStyleURL returns the component panel URL.
 */
package com.mirevo.designer.ui.defwizard;

import java.util.ArrayList;
import java.util.List;

public class TableWizardGroups implements IWizardGroups {

	private List wizardTypes = null;
	
	public TableWizardGroups() {
		this.wizardTypes = new ArrayList(4);
		GroupAboveTableWizardType abovetable = new GroupAboveTableWizardType();
		// Level 2 is outside the 0 and 1 range that getTitle treats as report level. For example,
		// the summary table entry then shows its table title instead of its report title.
		abovetable.setWizardLevel(2);
		GroupLeftTableWizardType lefttable = new GroupLeftTableWizardType();
		lefttable.setWizardLevel(2);
		GroupLeftAboveTableWizardType leftabove = new GroupLeftAboveTableWizardType();
		leftabove.setWizardLevel(2);
		SummaryTableWizardType summaryTable = new SummaryTableWizardType();
		summaryTable.setWizardLevel(2);
		wizardTypes.add(abovetable);
		wizardTypes.add(lefttable);
		wizardTypes.add(leftabove);
		wizardTypes.add(summaryTable);
	}
	
	public List getGroupWizardTypes() {
		return this.wizardTypes;
	}

}
