/*
 * Configures a wizard type with blank-layout labels and icons and type index 0, setting only the
 * selected icon beyond the superclass arguments.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class FlowWizardType extends WizardType
{
	private static final String categoryLabel = JDesgResource.getLabel("NewReportDialog_Category_Blank");
	private static final Icon icon = JDesgResource.getIcon("layout_blank");
	private static final ImageIcon selectedIcon = JDesgResource.getIcon("layout_blanksel");
	private static final String standardBlankLabel = JDesgResource.getLabel("NewReportDialog_Category_Standard_Blank");
	private static final int  typeIndex = 0;

	public FlowWizardType()
	{
		// The first slot gets the blank category label and the second the standard blank label.
		super(categoryLabel, standardBlankLabel, icon, typeIndex);
		setSelImage(selectedIcon);
	}
}
