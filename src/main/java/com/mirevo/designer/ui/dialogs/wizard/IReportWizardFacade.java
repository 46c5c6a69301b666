/*
 * Declares one creation method per report kind; each takes an INameManager and returns a boolean.
 * All but the template-file method take an IWizardType, and the template-file method takes a file
 * path instead. Only the section-object and table component methods also receive an ILayoutType.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.naming.INameManager;

public interface IReportWizardFacade {
    public boolean createTemplateFileReport(INameManager nameManager, String filePath);
    public boolean createSectionObjectComponentReport(INameManager nameManager, ILayoutType ilt, IWizardType wizardType);
    public boolean createChartComponentReport(INameManager nameManager, IWizardType wizardType);
    public boolean createCrosstabComponentReport(INameManager nameManager, IWizardType wizardType);
    public boolean createTableComponentReport(INameManager nameManager, ILayoutType ilt, IWizardType wizardType);
    public boolean createTabularComponentReport(INameManager nameManager, IWizardType wizardType);


    /**
     * These band, tabular and flow variants take no layout type, unlike the component methods
     * above.
     */
    public boolean createTabularReport(INameManager nameManager, IWizardType wizardType);
    public boolean createCrossBandReport(INameManager nameManager, IWizardType wizardType);
    public boolean createVerticalBandReport(INameManager nameManager, IWizardType wizardType);
    public boolean createHorizontalBandReport(INameManager nameManager, IWizardType wizardType);
    public boolean createFlowReport(INameManager nameManager, IWizardType wizardType);
}
