/*
 * Chart-type page of the wizard, adapting ChartTypeFormatPanel to the wizard panel interface. Its
 * lifecycle hooks and setDataSetModel do nothing, so no data model reaches this page, and entering
 * or leaving is always allowed. The title and description come from resource labels.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartType.ChartTypeFormatPanel;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

public class ReportWizardChartTypeFormatPanel extends ChartTypeFormatPanel implements
		IReportWizardPanelable {
	public ReportWizardChartTypeFormatPanel(Container parent) {
		super(parent);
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

	public void setDataSetModel(EDataSetModel model) {
		
	}

	public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_CHARTTYPE_DESCRIPTION");
	}

	public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_CHARTTYPE_TITLE");
	}

	public void clearMem() {

	}
}
