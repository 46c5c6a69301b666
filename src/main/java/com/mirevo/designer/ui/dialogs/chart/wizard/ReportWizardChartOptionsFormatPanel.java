/*
 * Options page of the chart wizard, adapting ChartOptionsFormatPanel to the wizard panel
 * interface. Its enter, leave and clearMem hooks do nothing, and canEnter and canLeave always
 * return true. The title and description are read from resource labels.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

public class ReportWizardChartOptionsFormatPanel extends ChartOptionsFormatPanel implements IReportWizardPanelable{

	public ReportWizardChartOptionsFormatPanel(Container parent, IWizardType wizardType,EDataSetModel dataSetModel){
		super(parent, wizardType, dataSetModel);
	}

	public void enterProcess() {
    }

    public void leaveProcess() {
    }

    public boolean canLeave() {
    	return true;
    }
    
    public boolean canEnter() {
    	return true;
    }

    /**
     * The argument is ignored; only the model given to the constructor reaches the superclass.
     */
    public void setDataSetModel(EDataSetModel model) {

    }

    public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_CHARTOPTION_DESCRIPTION");
    }

    public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_CHARTOPTION_TITLE");
    }

    public void clearMem() {
    }

}
