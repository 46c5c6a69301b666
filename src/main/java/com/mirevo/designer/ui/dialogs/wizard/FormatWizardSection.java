/*
 * Edits an existing banded object's section settings in a four-tab dialog: data, display, group
 * and layout-style tabs built around the SectionObjectInfo passed in. The constructor starts the
 * data set model on the section's own data set, builds the tabs, makes the data tab the current
 * listener, follows it to the selected tab and enters all four tabs. A data source change on the
 * data tab triggers a recheck of the section against the new data set. Finishing validates fields,
 * records the inherit flag and group indents and sets isClickOk, which getSectionObjectInfo needs
 * before it returns the info.
 */
package com.mirevo.designer.ui.dialogs.wizard;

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
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.util.HashVector;

public class FormatWizardSection extends ReportWizardSection {

	public FormatWizardSection(final Container parent, final byte mode, 
			final ILayoutType layoutType, final IWizardType wizardType, 
			final SectionObjectInfo sectionInfo, final JetObject object) {

		// The parent's data set is looked up from the report object and passed up; the next line
		// replaces it in the model with the section's own data set.
		super(parent, mode, layoutType, wizardType, 
				DesignerWrapAPI.getRptDataSetByRptObject(object), object);
		this.dataSetModel.setRptDataSet(sectionInfo.getDataSet());
		this.sectionObjInfo = sectionInfo;
		addIWizardDataSourceChangedListener();
		initialPanelableListener();
		addDataSetModel();
		attachCatalogResourceListener();
		// Must follow initialPanelableListener so lastListener is already set when it is compared
		// with the selected tab.
		final IReportWizardPanelable panelable = getSelectedPanelable();
		for (int i = 0; i < wzdPanels.length; i++) {
			wzdPanels[i].enterProcess();
		}
	}

	/**
	 * Moves the current listener to the selected tab when that is not the data tab; for example, a
	 * section with a data set has tab 2 selected, so panelChanged switches to the group tab.
	 */
	private IReportWizardPanelable getSelectedPanelable() {
		final JPanel tabPane = (JPanel) rptWzdDlg.tabbedPane.getSelectedComponent();
        IReportWizardPanelable pl = null;
        
        if (lastListener != null && lastListener.getPanel() != tabPane) {
            pl = getIReportWizardPanelable(tabPane);
            panelChanged(pl);
        }

        return pl;
	}

	protected void initialControls() {
		rptWzdDlg = new ReportWizardDialog(parentDlg);
		wzdPanels = new IReportWizardPanelable[4];
		// The title depends only on whether wizardtype is 0.
		if (wizardtype == 0) {
			rptWzdDlg.setTitle(JDesgResource.getLabel("Title_Format_Banded_Object"));
		}
		else {
			rptWzdDlg.setTitle(JDesgResource.getLabel("Title_Format_Table"));
		}
	}
	
    private void addIWizardDataSourceChangedListener() {
        // The data tab offers data sets of the parent container's report object and reports
        // selection changes back to this wizard.
        wzdPanels[0] = new ReportWizardDataPanel(parentDlg, wizardtype, iWizardType, 
                    DesignerWrapAPI.getRptDataSetByRptObject((JetObject) parentContainer), 
                    parentContainer, this);
        ((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(this);

        wzdPanels[1] = new ReportWizardBandedObjDisplayPanel(parentDlg, sectionObjInfo, iWizardType);
        wzdPanels[2] = new ReportWizardBandedObjGroupPanel(parentDlg, sectionObjInfo, dataSetModel, iWizardType);
        // The style tab is preselected from the section's inherit flag and stored style name.
        wzdPanels[3] = new WizardSectionLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
        ((WizardSectionLayoutStylePanel) wzdPanels[3]).selectStyleByName(
        		sectionObjInfo.isStyleInherit(),
        		sectionObjInfo.getStyle());

        ((ReportWizardDataPanel) wzdPanels[0]).setDataSetModel(this.dataSetModel);
        ((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(sectionObjInfo.getDataSet(), 
        		sectionObjInfo.isInheritDataSet());
        rptWzdDlg.setHelp("Banded_Object_Format");
        for (int i = 0; i < wzdPanels.length; i++) {
            rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
        }
        // the first two tabs are unavailable for HDS data sets
        rptWzdDlg.tabbedPane.setEnabledAt(0, !dataSetModel.isHDSDataSet());
        rptWzdDlg.tabbedPane.setEnabledAt(1, !dataSetModel.isHDSDataSet());
        // A section that already has a data set opens on the group tab.
        if(sectionObjInfo.getDataSet() !=null){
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
	 * Returns null unless finish was accepted; otherwise stores the model's data set, resolved
	 * with defaultInherit, on the section and returns it, while the style is written separately by
	 * setStyleInfo.
	 */
	public SectionObjectInfo getSectionObjectInfo(boolean defaultInherit) {
		if (!this.isClickOk) {
			return null;
		}
		
		sectionObjInfo.setDataSet(dataSetModel.getComponentRptDataSet(defaultInherit));
		return sectionObjInfo;
	}
	
	/**
	 * Style type 1 is recorded as inherited; any other type clears the inherit flag and stores the
	 * style's string form.
	 */
	public void setStyleInfo(final SectionObjectInfo sectionInfo) {
		final IStyle style = ((WizardLayoutStylePanel) wzdPanels[3]).getFormatStyle();
		if (style.getStyleType() == 1) {
			sectionInfo.setStyleInherit(true);
		} else {
			sectionInfo.setStyleInherit(false);
			sectionInfo.setStyle(style.toString());
		}
	}
	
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
		// Nothing happens unless the current tab allows leaving; leaveProcess commits that tab
		// before the fields are checked.
		if (lastListener.canLeave()) {
			lastListener.leaveProcess();
			// The field check runs before the data tab's inherit flag is written to the section.
			boolean canImport = InfoTools.checkAllFields(sectionObjInfo);
			sectionObjInfo.setInheritDataSet(((ReportWizardDataPanel) this.
					wzdPanels[0]).isInheritDataset());
			// Group indents are applied to the section's group infos before the dialog can close.
			setGroupIndent(sectionObjInfo.getGroupInfos());
			// A mismatch needs confirmation before the dialog closes.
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
	
	private void addPanel() {
		InfoTools.check(sectionObjInfo, InfoTools.getCacheDataSetInfo(this.
				dataSetModel.getComponentRptDataSet(false)));
	}
	
	/**
	 * Accepts only when the model already holds an HDS data set; otherwise shows an error and
	 * refuses.
	 */
	public boolean canUseHDSdataset(Object oldHDS) {
		if (dataSetModel.isHDSDataSet()) {
			return true;
		}
			ShowMessageDialog.showMessageDialog(parentDlg, 
					JDesgResource.getMessage("WZD_ERR2_HDSDATA"));
			return false;
	}
}
