/*
 * Builds report objects from a wizard type (a designer EReport, a v7 report body or an IReport
 * model) and reports page width and height in units.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.ui.defwizard.IWizardType;

import jet.ireport.IReport;
import jet.report.JetRptReportBody;

public interface ICreateBasicReportEditor{
    /**
     * use to create basic report
     */
    EReport createBasicReportEditor(IWizardType wt);
    /**
     * Overload that also receives an existing IReport.
     */
    EReport createBasicReportEditor(IWizardType info, IReport editor);

    /**
     * create a v7 report.
     */
    JetRptReportBody createV7Report(IWizardType wt);
    /**
     * create a iReport.
     */
    IReport createEditorModel(IWizardType info, boolean createEditor);

    int getPageUnitWidth();
    int getPageUnitHeight();

    void openView();
}
