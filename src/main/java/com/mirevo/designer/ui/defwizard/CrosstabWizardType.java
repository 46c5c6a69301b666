/*
 * Configures a crosstab wizard type with its labels, normal and selected icons, and report and
 * component crosstab style panel URLs. All are resolved once through JDesgResource at class load
 * and applied in the constructor, with no override of format handling.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

import javax.swing.Icon;

class CrosstabWizardType extends WizardType 
{
	private static final String subCategoryLabel = JDesgResource.getLabel("NewReportDialog_SubCategory_Crosstab");
	private static final Icon icon = JDesgResource.getIcon("crosstabtpl");
	private static final Icon selectedIcon = JDesgResource.getIcon("crosstabtplsel");
	private static final String categoryLabel = JDesgResource.getLabel("NewReportDialog_Category_Crosstab_ByWizard");
	private static final String titleLabel = JDesgResource.getLabel("NewReportDialog_Title_Crosstab");
	private static final String wizardLabel = JDesgResource.getLabel("WZD_CROSSTAB_TITLE");
	private static final URL reportStylePanelUrl = JDesgResource.readComponent("ReportCrosstabStylePanel");
	private static final URL stylePanelUrl = JDesgResource.readComponent("CrosstabStylePanel");
	/**
	 * Passed to the superclass as the type id, alongside the subcategory and category labels and
	 * the icon.
	 */
	private static final int  typeId = 21;
	
	public CrosstabWizardType()
	{
		super(subCategoryLabel, categoryLabel, icon, typeId);
		setReportTitle(titleLabel);
		setComponetTitle(wizardLabel);
		setReportLayoutStyleURL(reportStylePanelUrl);
		setComponetLayoutStyleURL(stylePanelUrl);
		setSelImage(selectedIcon);				
	}	
}
