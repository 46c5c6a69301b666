/*
 * Describes the horizontal band report wizard entry with id 24. The constructor passes the
 * subcategory label, category label, template icon and id to WizardType. It then sets the report
 * and section titles, the layout panel URLs and the selected icon, all read from JDesgResource.
 * The setFormat override switches the component layout panel to the format panel once format mode
 * is turned on.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

import javax.swing.Icon;

class HorizontalWizardType extends WizardType {

	private final static String subCategoryName = JDesgResource
			.getLabel("NewReportDialog_SubCategory_Horizontal");

	private final static Icon templateIcon = JDesgResource
			.getIcon("horizontalbandtpl");

	private final static Icon selectedTemplateIcon = JDesgResource
			.getIcon("horizontalbandtplsel");

	private final static String categoryName = JDesgResource
			.getLabel("NewReportDialog_Category_Horizontal_ByWizard");

	private final static String titleName = JDesgResource
			.getLabel("NewReportDialog_Title_Horizontal");

	private final static String sectionLabel = JDesgResource
			.getLabel("WZD_SECTION");

	private final static URL reportWizardPanelUrl = JDesgResource
			.readComponent("ReportWizardLayoutStylePanel");

	private final static URL wizardPanelUrl = JDesgResource
			.readComponent("WizardLayoutStylePanel");

	/**
	 * Used as the report layout URL, so at wizard level 0 getLayoutStyleURL returns this panel.
	 */
	private final static URL noLayoutPanelUrl = JDesgResource
			.readComponent("ReportWizardLayoutStylePanelNoLayout");

	private final static URL formatPanelUrl = JDesgResource
			.readComponent("WizardFormatLayoutStylePanel");

	/**
	 * WizardTypeFactory builds this class for case 24.
	 */
	private final static int wizardTypeId = 24;

	public HorizontalWizardType() {
		super(subCategoryName, categoryName, templateIcon, wizardTypeId);
		setReportTitle(titleName);
		setComponetTitle(sectionLabel);
		setReportLayoutStyleURL(noLayoutPanelUrl);
		setComponetLayoutStyleURL(wizardPanelUrl);
		setSelImage(selectedTemplateIcon);
	}

	public void setFormat(boolean isFormat) {
		super.setFormat(isFormat);
		// Only true changes the URL. Passing false keeps whichever component panel URL is already
		// stored.
		if (this.isFormat) {
			setComponetLayoutStyleURL(formatPanelUrl);
		}
	}
}
