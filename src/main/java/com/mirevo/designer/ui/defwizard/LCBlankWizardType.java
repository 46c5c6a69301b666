/*
 * Describes a blank layout wizard entry with id 6. The constructor passes the blank category label
 * as the name, the LC blank label as the description and the blank icon to WizardType, then sets
 * the selected icon. No titles or layout panel URLs are set, so both title and layout URL lookups
 * give null.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class LCBlankWizardType extends WizardType {

	private final static String categoryName = JDesgResource
			.getLabel("NewReportDialog_Category_Blank");

	private final static Icon blankIcon = JDesgResource
			.getIcon("layout_blank");

	private final static ImageIcon selectedBlankIcon = JDesgResource
			.getIcon("layout_blanksel");

	private final static String lcBlankLabel = JDesgResource
			.getLabel("NewReportDialog_Category_LC_Blank");

	private final static int wizardTypeId = 6;

	public LCBlankWizardType() {
		super(categoryName, lcBlankLabel, blankIcon, wizardTypeId);
		setSelImage(selectedBlankIcon);
	}
}
