/*
 * Describes the vertical band report wizard entry with id 23. The constructor hands the
 * subcategory label, category label, template icon and id to WizardType. It then sets the report
 * and section titles, the report layout panel with no layout, the component wizard panel and the
 * selected icon. The setFormat override replaces the component panel with the format panel when
 * format mode is turned on.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

import javax.swing.Icon;

class StandardByWizardType extends WizardType {

	private final static String subCategoryName = JDesgResource
			.getLabel("NewReportDialog_SubCategory_Vertical");

	private final static Icon templateIcon = JDesgResource
			.getIcon("verticalbandtpl");

	private final static Icon selectedTemplateIcon = JDesgResource
			.getIcon("verticalbandtplsel");

	private final static String categoryName = JDesgResource
			.getLabel("NewReportDialog_Category_Standard_ByWizard");

	private final static String titleName = JDesgResource
			.getLabel("NewReportDialog_Title_Vertical");

	private final static String sectionLabel = JDesgResource
			.getLabel("WZD_SECTION");

	private final static URL wizardPanelURL = JDesgResource
			.readComponent("WizardLayoutStylePanel");

	/**
	 * Stored as the report layout URL, so getLayoutStyleURL returns it only while the wizard level
	 * is 0.
	 */
	private final static URL noLayoutPanelUrl = JDesgResource
			.readComponent("ReportWizardLayoutStylePanelNoLayout");

	private final static URL formatPanelUrl = JDesgResource
			.readComponent("WizardFormatLayoutStylePanel");

	/**
	 * WizardTypeFactory builds this class for case 23.
	 */
	private final static int wizardTypeId = 23;

	public StandardByWizardType() {
		super(subCategoryName, categoryName, templateIcon, wizardTypeId);
		setReportTitle(titleName);
		setComponetTitle(sectionLabel);
		setReportLayoutStyleURL(noLayoutPanelUrl);
		setComponetLayoutStyleURL(wizardPanelURL);
		setSelImage(selectedTemplateIcon);
	}

	public void setFormat(boolean isFormat) {
		super.setFormat(isFormat);
		// Only true changes the URL. Setting false afterwards leaves the format panel in place.
		if (this.isFormat) {
			setComponetLayoutStyleURL(formatPanelUrl);
		}
	}
}
