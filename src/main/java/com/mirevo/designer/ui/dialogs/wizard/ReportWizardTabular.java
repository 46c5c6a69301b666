/*
 * Runs a one-step tabular wizard: a single ReportWizardTabLayoutPanel, with the Back and Next
 * buttons hidden. After OK, getTabularPros hands back the properties collected by that panel.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.style.IStyle;

import java.awt.Container;
import java.util.Hashtable;

public class ReportWizardTabular extends AbstractReportWizard {
	private Hashtable tabularPros;
    
    public ReportWizardTabular(Container parentContainer, byte wizardtype,
                                       ILayoutType iLayoutType,
                                       IWizardType iWizardType) {
       super(parentContainer, wizardtype, iLayoutType, iWizardType);
    }

    protected void initialControls() {
    	super.initialControls();
    	rptWzdDlg.setTitle(iWizardType.getTitle());
        wzdPanels = new IReportWizardPanelable[1];
        wzdPanels[0] = new ReportWizardTabLayoutPanel(parentDlg);

        rptWzdDlg.backBtn.setVisible(false);
        rptWzdDlg.nextBtn.setVisible(false);
        rptWzdDlg.setHelp("Tabular_Wizard");

        for (int i = 0; i < wzdPanels.length; i++) {
            if (wzdPanels[i] != null) {
                rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(),
                                            wzdPanels[i].getPanel());
            }
        }


    }

	/**
	 * Returns null unless OK was clicked. Each call re-reads the properties from the panel; if
	 * slot 0 is not a ReportWizardTabLayoutPanel, the last stored value is returned.
	 */
	public Hashtable getTabularPros() {
		if (isClickOk()) {
			if (wzdPanels[0] instanceof ReportWizardTabLayoutPanel) {
				tabularPros = ((ReportWizardTabLayoutPanel)wzdPanels[0]).getTabularPros(); 
			}
			return tabularPros;
		}
		return null;
	}

    protected void initialPanelableListener() {
        assert(wzdPanels != null && wzdPanels.length > 0) :
                "Please new a wzdPanels with arrray IReportWizardPanelable in initial";
        lastListener = wzdPanels[0];
        rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
    }
    
	/**
	 * This wizard supplies no report style.
	 */
	protected IStyle createReportStyle() {
		return null;
	}

}
