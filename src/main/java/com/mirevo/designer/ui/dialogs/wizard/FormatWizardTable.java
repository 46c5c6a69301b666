/*
 * Edits an existing table through a four-tab dialog: data, display, group and layout-style tabs
 * built around a TransferTableInfo wrapping the TableInfo. The constructor points the model at the
 * table's own data set, builds the tabs, makes the data tab the current listener, follows it to
 * the selected tab and enters all four tabs. Changing the data source triggers a recheck of the
 * table against the new data set. Finishing validates, stores group indents and hands the data set
 * to the status manager, then sets isClickOk; getTransferTableInfo returns null until then and
 * afterwards copies data set, style and title from the tabs into the info.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.controls.JetObject;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.util.HashVector;

public class FormatWizardTable extends ReportWizardTable {
	
	public FormatWizardTable(final Container parent, final byte mode, 
			final ILayoutType layoutType, final IWizardType wizardType, 
			final TransferTableInfo transferTableInfo, final JetObject object) {

		// The parent's data set comes from the report object; the next line replaces it in the
		// model with the table's own data set.
		super(parent, mode, layoutType, wizardType, 
				DesignerWrapAPI.getRptDataSetByRptObject(object), object);
		this.dataSetModel.setRptDataSet(transferTableInfo.getTableInfo().getDataSet());
		this.transferTableInfo = transferTableInfo;
		addIWizardDataSourceChangedListener();
		initialPanelableListener();
		addDataSetModel();
		attachCatalogResourceListener();
		// Runs after initialPanelableListener so that lastListener is already the data tab.
		syncSelectedPanel();
		for (int i = 0; i < wzdPanels.length; i++) {
			wzdPanels[i].enterProcess();
		}
	}
	
	/**
	 * Switches the current listener when the selected tab is not the data tab, as happens when the
	 * table already has a data set and tab 2 was selected.
	 */
	private void syncSelectedPanel() {
		final JPanel tabPane = (JPanel) rptWzdDlg.tabbedPane.getSelectedComponent();
        if (lastListener != null && lastListener.getPanel() != tabPane) {
            panelChanged(getIReportWizardPanelable(tabPane));
        }
	}

	protected void initialControls() {
		rptWzdDlg = new ReportWizardDialog(parentDlg);
		wzdPanels = new IReportWizardPanelable[4];
		// The title depends only on whether wizardtype is 0.
		if (wizardtype == 0) {
			rptWzdDlg.setTitle(JDesgResource.getLabel("Title_Format_Banded_Object"));
		}
		else {
			rptWzdDlg.setTitle(
					JDesgResource.getLabel("Title_Format_Table"));
		}
	}
	
    private void addIWizardDataSourceChangedListener() {
        // The data tab offers data sets of the parent container's report object and reports
        // selection changes back to this wizard.
        wzdPanels[0] = new ReportWizardDataPanel(parentDlg, wizardtype, iWizardType, 
                    DesignerWrapAPI.getRptDataSetByRptObject((JetObject) parentContainer), 
                    parentContainer, this);
        ((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(this);

        wzdPanels[1] = new ReportWizardTableDisplayPanel(parentDlg, transferTableInfo, iWizardType);
        // The line after this hands the display tab to the group tab as its IWizardDisplayInfo, so
        // the display tab must be built first and must implement that interface.
        wzdPanels[2] = new ReportWizardTableGroupPanel(parentDlg, transferTableInfo, dataSetModel, iWizardType);
        ((ReportWizardTableGroupPanel) wzdPanels[2]).setWizardDisplayInfo((IWizardDisplayInfo) wzdPanels[1]);
        // The style tab is preselected from the table's inherit flag and stored style name.
        wzdPanels[3] = new WizardTableLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
        ((WizardTableLayoutStylePanel) wzdPanels[3]).selectStyleByName(
        		transferTableInfo.getTableInfo().isStyleInherit(), 
        		transferTableInfo.getTableInfo().getStyle());

        ((ReportWizardDataPanel) wzdPanels[0]).setDataSetModel(this.dataSetModel);
        ((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(
        		transferTableInfo.getTableInfo().getDataSet(), 
        		transferTableInfo.getTableInfo().isInheritDataSet());
        rptWzdDlg.setHelp("Table_Format");
        for (int i = 0; i < wzdPanels.length; i++) {
            rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
        }
        // the first two tabs are unavailable for HDS data sets
        rptWzdDlg.tabbedPane.setEnabledAt(0, !dataSetModel.isHDSDataSet());
        rptWzdDlg.tabbedPane.setEnabledAt(1, !dataSetModel.isHDSDataSet());
        // A table that already has a data set opens on the group tab.
        if(transferTableInfo.getTableInfo().getDataSet() !=null){
        	rptWzdDlg.tabbedPane.setSelectedIndex(2);
        }
    }

	protected void initialPanelableListener() {
		assert (wzdPanels != null && wzdPanels.length > 0) : "Please new " +
				"a wzdPanels with arrray IReportWizardPanelable in initial";
		lastListener = wzdPanels[0];
		if (lastListener != null) {
			rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
		}
	}
	
	/**
	 * Style type 1 is recorded as inherited; any other type clears the inherit flag and stores the
	 * style's string form.
	 */
	public void setStyleInfo(final TableInfo tableInfo) {
		final IStyle style = ((WizardLayoutStylePanel) wzdPanels[3]).getFormatStyle();
		if (style.getStyleType() == 1) {
			tableInfo.setStyleInherit(true);
		} else {
			tableInfo.setStyleInherit(false);
			tableInfo.setStyle(style.toString());
		}
	}
	
	/**
	 * Returns null unless finish was accepted; otherwise writes the model's data set resolved with
	 * defaultInherit, the layout tab's style (type 1 counted as inherited) and the display tab's
	 * title info into the wrapped info, then returns it.
	 */
	public TransferTableInfo getTransferTableInfo(boolean defaultInherit) {
		if (!this.isClickOk) {
			return null;
		}
		transferTableInfo.getTableInfo().setDataSet(dataSetModel.getComponentRptDataSet(defaultInherit));
		final IStyle style = ((WizardTableLayoutStylePanel) wzdPanels[3]).getFormatStyle();
		if (style.getStyleType() == 1) {
			transferTableInfo.getTableInfo().setStyleInherit(true);
		} else {
			transferTableInfo.getTableInfo().setStyleInherit(false);
			transferTableInfo.getTableInfo().setStyle(style.toString());
		}
		transferTableInfo.setTitleObjInfo(
				((ReportWizardTableDisplayPanel) wzdPanels[1]).getTitleInfo());
		return transferTableInfo;
	}
	
	/**
	 * These summary lookups all return null for the table format wizard.
	 */
	public HashVector getSummaryInfos() {
		return null;
	}
	
	public Hashtable getSummaryGroupInfos() {
		return null;
	}
	
	public Hashtable getSpecialFunctionInfos() {
		return null;
	}
	
	public Hashtable getSummaryLocationInfos() {
		return null;
	}
	
	public Hashtable getSummaryInfosMatchLocation() {
		return null;
	}

	protected void clickFinishBtn() {
		if (lastListener.canLeave()) {
			lastListener.leaveProcess();
			// The data tab's inherit flag is written to the table before the field check runs.
			transferTableInfo.getTableInfo().setInheritDataSet(((ReportWizardDataPanel) this.
					wzdPanels[0]).isInheritDataset());
			boolean canImport = InfoTools.checkAllFields(transferTableInfo.getTableInfo());
			setGroupIndent(transferTableInfo.getTableInfo().getGroupInfos());
			// The status manager gets the table's data set before the confirmation below, so this
			// runs even when the user then cancels.
			IMiddleStatusManager manager = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager((JetObject) iWizardType.getBasedModel());  
			if(manager != null){
				manager.setDataSet(transferTableInfo.getTableInfo().getDataSet());
			}
			// Mismatched fields need an OK from the user; cancelling leaves the dialog open with
			// isClickOk unchanged.
			if (!canImport) {
				if (ShowMessageDialog.showConfirmDialog(this.parentDlg, 
						JDesgResource.getMessage("IGNORE_UN_MATCH_FIELDS_CLICKOK_CANCEL"), 
						JDesgResource.getMessage("WARNING"),
						JOptionPane.OK_CANCEL_OPTION)
						 == JOptionPane.OK_OPTION) {
					isClickOk = true;
					disposeDlg();
				}
			} else {
				isClickOk = true;
				disposeDlg();
			}
		}
	}

	/**
	 * An HDS data set skips the field recheck.
	 */
	public void wizardDataSourceChanged() {
		if (!this.dataSetModel.isHDSDataSet()) {
			addPanel();
		}
	}
	
	/**
	 * Rechecks the table's settings against cached field info of the model's data set, resolved
	 * without inheritance.
	 */
	private void addPanel() {
		InfoTools.check(transferTableInfo.getTableInfo(), InfoTools.getCacheDataSetInfo(this.
				dataSetModel.getComponentRptDataSet(false)));
	}
		
	/**
	 * Always refuses HDS data sets after showing an error; the argument is not read.
	 */
	public boolean canUseHDSdataset(Object oldHDS) {
		ShowMessageDialog.showMessageDialog(parentDlg, 
				JDesgResource.getMessage("WZD_ERR_HDSDATA"));
		return false;
	}
}
