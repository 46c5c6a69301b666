/*
 * Configures a wizard type with chart labels, normal and selected icons, and separate report and
 * component style panel URLs. All of these are looked up once through JDesgResource when the class
 * loads and are applied in the constructor.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

import javax.swing.Icon;

class ChartWizardType extends WizardType 
{
	private static final String subCategoryLabel = JDesgResource.getLabel("NewReportDialog_SubCategory_Chart");
	private static final Icon icon = JDesgResource.getIcon("charttpl");
	private static final Icon selectedIcon = JDesgResource.getIcon("charttplsel");
	private static final String categoryLabel = JDesgResource.getLabel("NewReportDialog_Category_Chart_ByWizard");
	private static final String titleLabel = JDesgResource.getLabel("NewReportDialog_Title_Chart");
	private static final String wizardLabel = JDesgResource.getLabel("WZD_CHART");
	private static final URL reportStylePanelUrl = JDesgResource.readComponent("ReportWizardChartStylePanel");
	private static final URL stylePanelUrl = JDesgResource.readComponent("WizardChartStylePanel");
	private static final int  typeId = 22;
	
	public ChartWizardType()
	{
		// The superclass receives the subcategory label, category label, icon and type id in that
		// order; the setters then fill in the titles, both style panel URLs and the selected icon.
		super(subCategoryLabel, categoryLabel, icon, typeId);
		setReportTitle(titleLabel);
		setComponetTitle(wizardLabel);
		setReportLayoutStyleURL(reportStylePanelUrl);
		setComponetLayoutStyleURL(stylePanelUrl);
		setSelImage(selectedIcon);
	}
}
