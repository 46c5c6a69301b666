/*
 * Configures a table wizard type with its own subcategory label, icons and type id 29, sharing the
 * table title, category and style panel resources, which are loaded once when the class
 * initializes. The constructor applies the report panel and the component layout panel, and
 * setFormat can replace the component panel with the format style panel.
 */
package com.mirevo.designer.ui.defwizard;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

import javax.swing.Icon;

class GroupLeftAboveTableWizardType extends WizardType {

  private static final String subCategoryLabel = JDesgResource.getLabel("NewReportDialog_SubCategory_Group_Left_Above_Table");
  private static final Icon icon = JDesgResource.getIcon("groupleftabovetabletpl");
  private static final Icon selectedIcon = JDesgResource.getIcon("groupleftabovetabletplsel");
  private static final int typeId = 29;
  
  private static final String wizardLabel = JDesgResource.getLabel("WZD_TABLE");
  private static final String titleLabel = JDesgResource.getLabel("NewReportDialog_Title_Table");
  private static final String categoryLabel = JDesgResource.getLabel("NewReportDialog_Category_Table_ByWizard");
  private static final URL reportStylePanelUrl = JDesgResource.readComponent("ReportTableWizardLayoutStylePanel");
  private static final URL stylePanelUrl = JDesgResource.readComponent("WizardLayoutStylePanel");
  private static final URL formatStylePanelUrl = JDesgResource.readComponent("WizardFormatLayoutStylePanel");
  
  public GroupLeftAboveTableWizardType(){
    super(subCategoryLabel, categoryLabel, icon, typeId);
    
      setReportTitle(titleLabel);
      setComponetTitle(wizardLabel);
      setReportLayoutStyleURL(reportStylePanelUrl);
      setComponetLayoutStyleURL(stylePanelUrl);
      setSelImage(selectedIcon);
  }
  
  /**
   * Override this method of super class
   */
  @Override
  public void setFormat(boolean isFormat)
  {
    super.setFormat(isFormat);
    // The inherited isFormat field is checked after the superclass call; when it is false nothing
    // changes here, so a format panel set by an earlier call remains.
    if(this.isFormat)
      setComponetLayoutStyleURL(formatStylePanelUrl);
  }
}
