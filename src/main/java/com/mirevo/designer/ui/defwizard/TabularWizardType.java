/*
 * Describes the tabular wizard entry with id 4, built by WizardTypeFactory case 4. The constructor
 * passes the subcategory label, category label, template icon and id to WizardType. It then sets
 * the report and tabular titles and the selected icon. No layout panel URLs are set, so
 * getLayoutStyleURL returns null at every level.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;

class TabularWizardType extends WizardType {

	private final static String subCategoryName = JDesgResource
			.getLabel("NewReportDialog_SubCategory_Tabular");

	private static Icon templateIcon = JDesgResource.getIcon("tabulartpl");

	private static Icon selectedTemplateIcon = JDesgResource
			.getIcon("tabulartplsel");

	private final static String categoryName = JDesgResource
			.getLabel("NewReportDialog_Category_Tabular_Blank");

	private final static int wizardTypeId = 4;

	private final static String titleName = JDesgResource
			.getLabel("NewReportDialog_Title_Tabular");

	private final static String tabularLabel = JDesgResource
			.getLabel("WZD_TABULAR");

	public TabularWizardType() {
		super(subCategoryName, categoryName, templateIcon, wizardTypeId);
		setReportTitle(titleName);
		setComponetTitle(tabularLabel);
		setSelImage(selectedTemplateIcon);
	}

}
