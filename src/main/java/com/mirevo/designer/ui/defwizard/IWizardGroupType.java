/*
 * Contract for a named group that lists its wizard entries.
 */
package com.mirevo.designer.ui.defwizard;

import java.util.List;

public interface IWizardGroupType {
	
	List getWizardTypes();
	
	String getName();
}
