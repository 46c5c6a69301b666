/*
 * Describes the standard blank wizard entry with id 2, which WizardTypeFactory builds for case 2.
 * The constructor passes the blank category label as the name, the standard blank label as the
 * description and the blank icon, then sets the selected icon. No titles or layout URLs are set.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.ImageIcon;

class StandardBlankType extends WizardType {

	private final static String categoryName = JDesgResource
			.getLabel("NewReportDialog_Category_Blank");

	private final static ImageIcon blankIcon = JDesgResource
			.getIcon("layout_blank");

	private final static ImageIcon selectedBlankIcon = JDesgResource
			.getIcon("layout_blanksel");

	private final static String standardBlankLabel = JDesgResource
			.getLabel("NewReportDialog_Category_Standard_Blank");

	private final static int wizardTypeId = 2;

	public StandardBlankType() {
		super(categoryName, standardBlankLabel, blankIcon, wizardTypeId);
		setSelImage(selectedBlankIcon);
	}
}
