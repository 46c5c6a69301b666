/*
 * Describes a public blank wizard entry with id 5, built by WizardTypeFactory case 5. It uses the
 * same name, description and icons as StandardBlankType. Only its id and its public visibility
 * differ.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class WebWizardType extends WizardType {

	private final static String categoryName = JDesgResource
			.getLabel("NewReportDialog_Category_Blank");

	private final static Icon blankIcon = JDesgResource
			.getIcon("layout_blank");

	private final static ImageIcon selectedBlankIcon = JDesgResource
			.getIcon("layout_blanksel");

	private final static String standardBlankLabel = JDesgResource
			.getLabel("NewReportDialog_Category_Standard_Blank");

	private final static int wizardTypeId = 5;

	public WebWizardType() {
		super(categoryName, standardBlankLabel, blankIcon, wizardTypeId);
		setSelImage(selectedBlankIcon);
	}
}
