/*
 * Configures a cross wizard type from resource lookups made once at class load, starting with the
 * no-layout panel for the report and the layout style panel for the component. setFormat can then
 * switch the component panel to the format style panel.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

import javax.swing.Icon;

class CrossWizardType extends WizardType 
{
	private static final String subCategoryLabel = JDesgResource.getLabel("NewReportDialog_SubCategory_Cross");
	private static final Icon icon = JDesgResource.getIcon("crossbandtpl");
	private static final Icon selectedIcon = JDesgResource.getIcon("crossbandtplsel");
	private static final String categoryLabel = JDesgResource.getLabel("NewReportDialog_Category_Cross_ByWizard");
	private static final String titleLabel = JDesgResource.getLabel("NewReportDialog_Title_Cross");
	private static final String wizardLabel = JDesgResource.getLabel("WZD_SECTION");
	private static final URL stylePanelUrl = JDesgResource.readComponent("WizardLayoutStylePanel");
	private static final URL noLayoutStylePanelUrl = JDesgResource.readComponent("ReportWizardLayoutStylePanelNoLayout");
	private static final URL formatStylePanelUrl = JDesgResource.readComponent("WizardFormatLayoutStylePanel");
	private static final int  typeId = 25;
	
	public CrossWizardType()
	{
		super(subCategoryLabel, categoryLabel, icon, typeId);
		setReportTitle(titleLabel);
		setComponetTitle(wizardLabel);
		// The report side gets the no-layout panel here rather than a dedicated report style
		// panel.
		setReportLayoutStyleURL(noLayoutStylePanelUrl);
		setComponetLayoutStyleURL(stylePanelUrl);
		setSelImage(selectedIcon);
	}
	
	/**
	 * Uses the format style panel when formatting is enabled.
	 */
	@Override
	public void setFormat(boolean isFormat)
	{
		super.setFormat(isFormat);
		// Reads the inherited isFormat field after the superclass call, so the switch follows
		// whatever that call stored; false makes no change here, leaving whichever component panel
		// URL was set last.
		if(this.isFormat)
			setComponetLayoutStyleURL(formatStylePanelUrl);
	}	
}
