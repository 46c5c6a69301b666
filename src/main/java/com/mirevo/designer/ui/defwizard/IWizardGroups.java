/*
 * Contract for a set of wizard entries returned together as one list.
 */
package com.mirevo.designer.ui.defwizard;

import java.util.List;

public interface IWizardGroups {
	
	List getGroupWizardTypes();
	
}
