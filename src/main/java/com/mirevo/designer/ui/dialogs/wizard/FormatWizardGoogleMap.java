/*
 * Drives a four-tab format dialog for a map object. The first tab is a data tab, and the group,
 * layout and marker tabs are each given the GMapInfo passed in. The constructor builds the tabs
 * around the map's own data set, points the current listener at the data tab, follows it to
 * whichever tab ends up selected and enters every tab but the last. A data source change on the
 * data tab calls back into wizardDataSourceChanged, which rechecks the marker settings. Finishing
 * validates, pushes the data set to the model's status manager and sets isClickOk, which
 * getGMapInfo requires before it returns the info.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.controls.JetObject;
import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.util.HashVector;

public class FormatWizardGoogleMap extends AbstractReportDataBindingWizard
			implements IFilterResource, IWizardDataSourceChangedListener, 
			IWizardDataSourceSupport {

	/**
	 * The map settings being edited; getGMapInfo hands back this same object after an accepted
	 * finish.
	 */
	protected GMapInfo gInfo = null;
	
	protected JetRptDataSet parentDataSet;
	
	protected Object parentContainer;

	private ViewMediator viewMediator;
	
	public FormatWizardGoogleMap(final Container parent, final byte mode, 
			final ILayoutType layoutType, final IWizardType wizardType, 
			final JetRptDataSet dataSet, final Object parentContainer, 
			final GMapInfo info, final ViewMediator viewMediator) {
		
		super(parent, (byte) 6, null, wizardType, dataSet, parentContainer);
		this.parentContainer=parent;
		this.viewMediator = viewMediator;
		// The model starts on the map's own data set rather than the parent's data set passed to
		// the superclass.
		dataSetModel.setRptDataSet((JetRptDataSet) info.getDataSet());
		this.gInfo = info;
        this.parentDataSet = dataSet;
        this.parentContainer = parentContainer;
        
        // The wizard type learns whether the map inherits its data before any tab is built.
        wizardType.setDataInherit(gInfo.isInheritDataSet());

        // Order matters: the panels must exist before initialPanelableListener reads wzdPanels[0],
        // and addPanel can only compare against a tab once addIWizardDataSourceChangedListener has
        // selected it.
        addIWizardDataSourceChangedListener();
		initialPanelableListener();
		addDataSetModel();
		attachCatalogResourceListener();
		final IReportWizardPanelable panelable = addPanel();
        // The bound is length - 1, so with four panels only tabs 0 to 2 get enterProcess and the
        // marker tab at index 3 is not entered here.
        for (int i = 0; i < wzdPanels.length - 1; i++) {
            wzdPanels[i].enterProcess();
        }
	}

	/**
	 * Creates the dialog and the four-slot panel array that the constructor's setup steps fill and
	 * index into.
	 */
	protected void initialControls() {
		rptWzdDlg = new ReportWizardDialog(parentDlg);
		wzdPanels = new IReportWizardPanelable[4];
		rptWzdDlg.setTitle(JDesgResource.getLabel("WZD_FORMAT_GOOGLE_MAP"));
	}
	
    /**
     * Builds all four tabs; the group, layout and marker tabs receive an EDataSetModel only when
     * the map's data set is a JetRptDataSet, and null otherwise.
     */
    private void addIWizardDataSourceChangedListener() {
    	 EDataSetModel dm = null;
    	 Object parentPara=null;
    	 
    	 if(gInfo.getDataSet() instanceof JetRptDataSet){
    		 final JetRptDataSet inherit = (JetRptDataSet) gInfo.getDataSet();
    		 dm = new EDataSetModel(inherit);
    	 }
    	 // The data tab is given the parent's data set and container, and this wizard is
    	 // registered to hear when its selection changes.
    	 wzdPanels[0] = new ReportWizardDataPanel(parentDlg, (byte) 5, iWizardType, parentDataSet, parentContainer, this);
         ((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(this);
         
         wzdPanels[1] = new ReportWizardGoogleMapGroupPanel(parentDlg, gInfo, dm, iWizardType);
         wzdPanels[2] = new ReportWizardGoogleMapLayoutPanel(parentDlg, gInfo, dm, iWizardType);
         wzdPanels[3] = new ReportWizardGoogleMapMarkerPanel(parentDlg, gInfo, dm, iWizardType, viewMediator);

         ((ReportWizardDataPanel) wzdPanels[0]).setDataSetModel(this.dataSetModel);
         ((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem((JetRptDataSet) gInfo.getDataSet(), gInfo.isInheritDataSet());
         rptWzdDlg.setHelp("FormatWizardGoogleMap");
         for (int i = 0; i < wzdPanels.length; i++) {
             rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
         }
         // A map that already has a data set opens on the group tab instead of the data tab.
         if (gInfo.getDataSet() != null){
             rptWzdDlg.tabbedPane.setSelectedIndex(1);
         }
   
    }
	
	/**
	 * Makes the data tab the current listener and shows its description; addPanel later moves the
	 * listener if a different tab is selected.
	 */
	protected void initialPanelableListener() {
		assert (wzdPanels != null && wzdPanels.length > 0) : "Please new " +
				"a wzdPanels with arrray IReportWizardPanelable in initial";
		lastListener = wzdPanels[0];
		if (lastListener != null) {
			rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
		}
	}

    // Switches to the panel of the selected tab if it is not the current listener.
    private IReportWizardPanelable addPanel() {
        final JPanel tabPane = (JPanel) rptWzdDlg.tabbedPane.getSelectedComponent();
        IReportWizardPanelable pl = null;
        
        if (lastListener != null && lastListener.getPanel() != tabPane) {
            // For example, a map with a data set has tab 1 selected, so the group panel differs
            // from the data panel and panelChanged moves to it; otherwise null is returned.
            pl = getIReportWizardPanelable(tabPane);
            panelChanged(pl);
        }

        return pl;
    }
    
    /**
     * Returns null unless finish was accepted; otherwise records defaultInherit and the model's
     * data set resolved with canInherit, and returns the same info object.
     */
    public GMapInfo getGMapInfo(boolean defaultInherit, final boolean canInherit) {
    	if (!this.isClickOk) {
    		return null;
    	}
    	this.gInfo.setUsedDataSet(defaultInherit, dataSetModel.getComponentRptDataSet(canInherit));
    	return gInfo;
    }
    
    protected void clickFinishBtn() {
		// The layout tab is checked first even when another tab is current, so an invalid layout
		// blocks finishing from any tab.
		if (!wzdPanels[2].canLeave()) {
			return;
		}
		if (lastListener.canLeave()) {
			lastListener.leaveProcess();
			// canImport comes from checking the marker settings against cached field info of the
			// model's data set, resolved without inheritance.
			boolean canImport = InfoTools.checkAllFields(gInfo.getGMarkerInfo(), 
					InfoTools.getCacheDataSetInfo(dataSetModel.getComponentRptDataSet(false)));
			
			// The status manager gets the map's data set before the confirmation below, so this
			// runs even when the user then cancels.
			final IMiddleStatusManager manager = ReportsetsMiddleStatusManager.getManager()
			.getMiddleStatusManager((JetObject) iWizardType.getBasedModel());
			if(manager != null){
				manager.setDataSet((JetRptDataSet) gInfo.getDataSet());
			}
			
			if (!canImport) {
				// OK accepts and closes with the mismatched fields kept.
				if (ShowMessageDialog.showConfirmDialog(parentDlg, 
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
	 * These lookups all return null for the map wizard.
	 */
	public Hashtable getBreakFieldInfosForFormula() {
		return null;
	}

	public JetUDatabase getDatabase() {
		return null;
	}

	public Hashtable getSpecialFunctionInfos() {
		return null;
	}

	public Hashtable getSummaryGroupInfos() {
		return null;
	}

	public HashVector getSummaryInfos() {
		return null;
	}

	public Hashtable getSummaryInfosMatchLocation() {
		return null;
	}

	public Hashtable getSummaryLocationInfos() {
		return null;
	}
	
	protected IStyle createReportStyle() {
		return null;
	}

	public Vector getVariableFilterResource() {
		return null;
	}
	
	/**
	 * Rechecks the marker settings against the newly chosen data set; an HDS data set skips the
	 * check.
	 */
	public void wizardDataSourceChanged() {
		if (!this.dataSetModel.isHDSDataSet()) {
			InfoTools.check(gInfo.getGMarkerInfo(), InfoTools.getCacheDataSetInfo(this.
					dataSetModel.getComponentRptDataSet(false)));
		}
	}
	
	/**
	 * HDS data sets, inherited data and shared data are all reported as unsupported.
	 */
	public boolean canUseHDSdataset(Object oldHDS, final boolean check) {
		return false;
	}

	public boolean supportInheritData() {
		return false;
	}

	public boolean supportShareData() {
		return false;
	}

	public void autoAdjustSummaryInfos(boolean cancel) {
	}
}
