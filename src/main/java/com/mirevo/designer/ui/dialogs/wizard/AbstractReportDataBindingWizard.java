/*
 * Adds, on top of the general report wizard, the summary, grouping, location and database
 * accessors a data-binding wizard must supply. It also decides from the wizard type whether the
 * dataset is inherited or must be newly created. addName appends a name only if no equal string is
 * already present, so each name appears once.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.businesslogic.JBusinessView;
import jet.util.HashVector;

public abstract class AbstractReportDataBindingWizard extends AbstractReportWizard implements ICreateWzdSummary {

	public AbstractReportDataBindingWizard(Container container, byte type, ILayoutType layoutType,
			IWizardType iWizardType, JetRptDataSet refDataSet, Object dataSetModel) {
		super(container, type, layoutType, iWizardType, refDataSet, dataSetModel);
	}
	
	/**
	 * Linear scan with equals; a duplicate leaves the vector unchanged, so the check costs O(n)
	 * per call.
	 */
	protected void addName(Vector names, String item) {
        for (int i = 0; i < names.size(); i++) {
            if (((String) names.get(i)).equals(item)) {
                return;
            }
        }
        names.add(item);
    }
	
	public abstract HashVector getSummaryInfos();
	public abstract Hashtable getSummaryGroupInfos();
	public abstract Hashtable getBreakFieldInfosForFormula();
	public abstract Hashtable getSpecialFunctionInfos();
	public abstract Hashtable getSummaryLocationInfos();
	public abstract Hashtable getSummaryInfosMatchLocation();
	public abstract JetUDatabase getDatabase();
	
	public boolean isInheritDataset() {
		return iWizardType.isDataInherit();
	}

	/**
	 * A new dataset is needed only when the wizard type asks for one and the model's business
	 * logic is not a business view.
	 */
	public boolean isNewDataSet() {
		return iWizardType.isNeedCreateDataSet() && !(dataSetModel.getBusinessLogic() instanceof JBusinessView);
	}
}
