/*
 * Describes the summary table wizard entry with id 31. The constructor passes the subcategory
 * label, category label, template icon and id to WizardType. It then sets the report and table
 * titles, the table layout panel for the report level, the wizard panel for the component level
 * and the selected icon. The setFormat override switches the component panel to the format panel
 * once format mode is on.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

import javax.swing.Icon;

class SummaryTableWizardType extends WizardType {

	private final static String subCategoryName = JDesgResource
			.getLabel("NewReportDialog_SubCategory_Summary_Table");

	private final static Icon templateIcon = JDesgResource
			.getIcon("summarytabletpl");

	private final static Icon selectedTemplateIcon = JDesgResource
			.getIcon("summarytabletplsel");

	/**
	 * WizardTypeFactory builds this class for case 31.
	 */
	private final static int wizardTypeId = 31;

	private final static String tableLabel = JDesgResource
			.getLabel("WZD_TABLE");

	private final static String titleName = JDesgResource
			.getLabel("NewReportDialog_Title_Table");

	private final static String categoryName = JDesgResource
			.getLabel("NewReportDialog_Category_Table_ByWizard");

	/**
	 * Returned by getLayoutStyleURL only at wizard level 0. Levels 1 and up use the component
	 * panel.
	 */
	private final static URL tableLayoutPanelUrl = JDesgResource
			.readComponent("ReportTableWizardLayoutStylePanel");

	private final static URL wizardPanelUrl = JDesgResource
			.readComponent("WizardLayoutStylePanel");

	private final static URL formatPanelUrl = JDesgResource
			.readComponent("WizardFormatLayoutStylePanel");

	public SummaryTableWizardType() {
		super(subCategoryName, categoryName, templateIcon, wizardTypeId);
		setReportTitle(titleName);
		setComponetTitle(tableLabel);
		setReportLayoutStyleURL(tableLayoutPanelUrl);
		setComponetLayoutStyleURL(wizardPanelUrl);
		setSelImage(selectedTemplateIcon);
	}

	public void setFormat(boolean isFormat) {
		super.setFormat(isFormat);
		// False leaves the component URL unchanged, so an earlier switch to the format panel stays
		// in place.
		if (this.isFormat) {
			setComponetLayoutStyleURL(formatPanelUrl);
		}
	}
}
