/*
 * Base for a multi-tab report wizard dialog that creates the dialog, gives every panel one shared
 * data set model, and moves between tabs through each panel's leave and enter checks. The
 * constructor runs a fixed setup order, and an override of initialControls or
 * initialPanelableListener must fill wzdPanels before addDataSetModel runs. The Back and Next
 * buttons and direct tab clicks all change the selected tab, and every change goes through the tab
 * listener into panelChanged. Finish records that the user confirmed and disposes the dialog.
 * Closing the window detaches data set observers and clears each panel's memory.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.style.StyleFactory;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityObserver;

import guitools.api.DesignerResource;
import guitools.swing.component.tabbedpane.JSuperTabbedPane;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptDataSet;

/**
 * Abstract report wizard that listens to the wizard dialog's buttons, tabs and window.
 */
public abstract class AbstractReportWizard implements ActionListener, WindowListener {
	// constants
	protected static final byte
			WZD_FIRST_INDEX = 0,
			WZD_DATA = WZD_FIRST_INDEX,
			WZD_TABULAR = WZD_FIRST_INDEX,
			WZD_DISPLAY = WZD_FIRST_INDEX + 1,
			WZD_CROSS_PANEL = WZD_FIRST_INDEX + 1,
			WZD_CHART_TYPE = WZD_FIRST_INDEX + 1,
			WZD_MAP_GROUP = WZD_FIRST_INDEX + 1,
			WZD_GOOGLE_MAP_GROUP = WZD_FIRST_INDEX + 1,
			WZD_MAP_SUMMARY = WZD_FIRST_INDEX + 2,
			WZD_GROUP = WZD_FIRST_INDEX + 2,
			WZD_CHART_DISPLAY = WZD_FIRST_INDEX + 2,
			WZD_MAP_FILTER = WZD_FIRST_INDEX + 3,
			WZD_GOOGLE_MAP_FILTER = WZD_FIRST_INDEX + 2,
			WZD_GOOGLE_MAP_LAYOUT = WZD_FIRST_INDEX + 3,
			WZD_GOOGLE_MAP_MARKER = WZD_FIRST_INDEX + 4,
			WZD_SUMMARY = WZD_FIRST_INDEX + 3,
			WZD_STYLE = WZD_FIRST_INDEX + 3,
			WZD_CROSS_LAYOUT = WZD_FIRST_INDEX + 4,
			WZD_CROSS_STYLE = WZD_FIRST_INDEX + 5,
			WZD_CHART = WZD_FIRST_INDEX + 4,
			WZD_CROSS_CHART = WZD_FIRST_INDEX + 2,
			WZD_FILTER = WZD_FIRST_INDEX + 5,
			WZD_CROSS_FILTER = WZD_FIRST_INDEX + 3;
	// variables
	protected ReportWizardDialog rptWzdDlg = null;

	protected Container parentDlg = null;

	/**
	 * Panel treated as currently active; the tab listener compares against it, and while it is
	 * null, tab switches skip the leave/enter checks in panelChanged.
	 */
	protected IReportWizardPanelable lastListener;

	/**
	 * One model instance handed to every panel by addDataSetModel, so all panels see the same data
	 * set selection.
	 */
	protected EDataSetModel dataSetModel = new EDataSetModel();

	/**
	 * Indexed by the WZD_* constants; several constants share an index because each wizard kind
	 * orders its panels differently.
	 */
	protected IReportWizardPanelable[] wzdPanels = null;

	/**
	 * Set only by clickFinishBtn; Cancel and closing the window leave it false.
	 */
	protected boolean isClickOk;

	// fields
	public static final byte
			UNKNOWNWIZARD = -1,      // default - unknown wizard
			SECTIONWIZARD = 0,       // section
			TABLEWIZARD = 1,         // table
			CROSSTABWIZARD = 2,      // cross tab
			CHARTWIZARD = 3,         // chart
			TABULARWIZARD = 4,       // tabular
			MAPWIZARD = 5,           // map
			GMAPWIZARD = 6;          // Google Map

	protected byte wizardtype = UNKNOWNWIZARD;

	protected ILayoutType iLayoutType;

	protected IWizardType iWizardType;

	protected IStyle style;

	protected JetRptDataSet parentDataSet = null;

	protected Object parentContainer = null;

	/**
	 * Delegates with UNKNOWNWIZARD and no layout type, parent data set or parent container.
	 */
	public AbstractReportWizard(Container parentDlg, IWizardType iWizardType) {
		this(parentDlg, UNKNOWNWIZARD, null, iWizardType);
	}

	public AbstractReportWizard(Container parentDlg
			, IWizardType iWizardType, JetRptDataSet parentDataset, Object parentContainer) {
		this(parentDlg, UNKNOWNWIZARD, null, iWizardType, parentDataset, parentContainer);
	}

	public AbstractReportWizard(Container parentDlg, byte wizard, ILayoutType iLayoutType
			, IWizardType iWizardType) {
		this(parentDlg, wizard, iLayoutType, iWizardType, null, null);
	}

	/**
	 * Fields are assigned before the init calls because initStyle already reads iWizardType and
	 * parentContainer. Overridden init methods run before the subclass constructor body, so they
	 * cannot rely on subclass fields set there.
	 */
	public AbstractReportWizard(Container parentDlg, byte wizard, ILayoutType iLayoutType
			, IWizardType iWizardType, JetRptDataSet parentDataset, Object parentContainer) {
		this.parentContainer = parentContainer;
		this.parentDataSet = parentDataset;
		this.parentDlg = parentDlg;
		this.iLayoutType = iLayoutType;
		this.iWizardType = iWizardType;
		wizardtype = wizard;

		initStyle();
		initialControls();
		// Must come after initialControls, which creates rptWzdDlg, and before addDataSetModel,
		// which reads wzdPanels.
		initialPanelableListener();
		addDataSetModel();
		attachCatalogResourceListener();
		addListeners();
	}

	protected void initialControls() {
		rptWzdDlg = new ReportWizardDialog(parentDlg);
	}

	protected abstract void initialPanelableListener();

	protected void addDataSetModel() {
		assert wzdPanels != null && wzdPanels.length > 0 :
				"Please new a wzdPanels with arrray IReportWizardPanelable in method initialControls of sub-class";
		// Only the first slot is checked; when it is non-null, every element is assumed non-null.
		// The assert fires only when assertions are enabled.
		if (wzdPanels[0] != null) {
			// set dataset model for all panels
			for (int i = 0; i < wzdPanels.length; i++) {
				wzdPanels[i].setDataSetModel(dataSetModel);
			}
		}
	}

	protected void attachCatalogResourceListener() {
		assert wzdPanels != null && wzdPanels.length > 0 :
				"Please new a wzdPanels with arrray IReportWizardPanelable in method initialControls of sub-class";
		if (wzdPanels[0] != null) {
			// bind dataset to every IDataSetEntityObserver panel.
			for (int i = 0; i < wzdPanels.length; i++) {
				if (wzdPanels[i] instanceof IDataSetEntityObserver) {
					((IDataSetEntityObserver) wzdPanels[i]).attachDataSetEntityObserver();
				}
			}
		}
	}

	/**
	 * Called from both windowClosing and windowClosed, so it can run twice for a single close.
	 */
	private void detachDataSetEntityObservers() {
		// free the dataset
		for (int i = 0; i < wzdPanels.length; i++) {
			if (wzdPanels[i] instanceof IDataSetEntityObserver) {
				((IDataSetEntityObserver) wzdPanels[i]).detachDataSetEntityObserver();
			}
		}
	}

	private void clearPanelMemory() {
		// clear panels memory
		for (int i = 0; i < wzdPanels.length; i++) {
			wzdPanels[i].clearMem();
		}
	}

	protected void addListeners() {
		rptWzdDlg.backBtn.addActionListener(this);
		rptWzdDlg.nextBtn.addActionListener(this);
		rptWzdDlg.cancelBtn.addActionListener(this);
		rptWzdDlg.finishBtn.addActionListener(this);

		//An event to notify panel switching.
		rptWzdDlg.tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				//If the event is produced by selecting the tab of the tabbedPane,
				//check wither the dialog needs to do the thing for changing the panel.
				JSuperTabbedPane tabbedPane = (JSuperTabbedPane) e.getSource();
				JPanel currentPanel = (JPanel) tabbedPane.getSelectedComponent();

				// The lastListener check stops this handler from re-entering itself when
				// panelChanged reselects a tab.
				if (lastListener != null && lastListener.getPanel() != currentPanel) {
					IReportWizardPanelable currentListener = getIReportWizardPanelable(currentPanel);
					panelChanged(currentListener);
				}

				// For a format wizard over an HDS data set, Back stays disabled on tabs 0 to 2, so
				// index 2 disables it and index 3 enables it.
				if (iWizardType.isFormat() && dataSetModel.isHDSDataSet()) {
					rptWzdDlg.backBtn.setEnabled(rptWzdDlg.tabbedPane.getSelectedIndex() > 2);
				} else {
					rptWzdDlg.backBtn.setEnabled(rptWzdDlg.tabbedPane.getSelectedIndex() > 0);
				}

				//Next button setting.
				if (rptWzdDlg.tabbedPane.getSelectedIndex() != 0) {
					rptWzdDlg.nextBtn
							.setEnabled(rptWzdDlg.tabbedPane.getSelectedIndex() < rptWzdDlg.tabbedPane.getTabCount() - 1);
				} else {
					rptWzdDlg.nextBtn.setEnabled(true);
				}
			}
		});
		// Under the Metal look and feel the dialog is widened by 20 pixels and keeps its height.
		if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
			rptWzdDlg.simpleContainer.getDialog()
					.setSize(rptWzdDlg.simpleContainer.getDialog().getWidth() + 20,
							rptWzdDlg.simpleContainer.getDialog().getHeight());
		}
		// Registers the window callbacks that detach observers and free panel memory on close.
		rptWzdDlg.simpleContainer.getDialog().addWindowListener(this);
	}

	/**
	 * Matches by identity against each panel's getPanel and returns null when none matches.
	 */
	protected IReportWizardPanelable getIReportWizardPanelable(JPanel panel) {
		assert wzdPanels != null && wzdPanels.length > 0 :
				"Please new a wzdPanels with arrray IReportWizardPanelable in method initialControls of sub-class";
		for (int i = 0; i < wzdPanels.length; i++) {
			if (panel == wzdPanels[i].getPanel()) {
				return wzdPanels[i];
			}
		}
		return null;
	}

	/**
	 * Returns true only when the target panel was entered. If the current panel refuses to leave,
	 * the target becomes the current panel and enterProcess is skipped, so the selection snaps
	 * back. If the target refuses to enter, lastListener is left unchanged.
	 */
	protected boolean panelChanged(IReportWizardPanelable panelListener) {
		boolean bShow = true;
		if (panelListener == null) {
			return false;
		}
		if (lastListener.canLeave()) {
			lastListener.leaveProcess();
		} else {
			panelListener = lastListener;
			bShow = false;
		}
		if (panelListener.canEnter()) {
			if (bShow) {
				panelListener.enterProcess();
				rptWzdDlg.setPanelDescription(panelListener.getPanelDescription());
			}
			lastListener = panelListener;
			// Setting the selection fires stateChanged again, but lastListener now owns the
			// selected panel, so the guard stops recursion.
			rptWzdDlg.tabbedPane.setSelectedComponent(lastListener.getPanel());
		} else {
			panelListener = lastListener;
			bShow = false;
		}
		return bShow;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == rptWzdDlg.backBtn) {
			clickBackBtn();
		} else if (e.getSource() == rptWzdDlg.nextBtn) {
			clickNextBtn();
		} else if (e.getSource() == rptWzdDlg.cancelBtn) {
			clickCancelBtn();
		} else if (e.getSource() == rptWzdDlg.finishBtn) { 
			clickFinishBtn();
		}
	}

	protected void clickFinishBtn() {
		isClickOk = true;
		disposeDlg();
	}

	protected void disposeDlg() {
		rptWzdDlg.dispose();
	}

	protected void clickCancelBtn() {
		disposeDlg();
	}

	/**
	 * Moves to the next enabled tab and clamps at the last one. With 4 tabs, index 1 selected and
	 * tab 2 disabled, it selects 3. If tab 3 is also disabled, it breaks out and the selection
	 * stays put.
	 */
	protected void clickNextBtn() {
		int nNext = rptWzdDlg.tabbedPane.getSelectedIndex();
		do {
			nNext++;
			if (nNext == rptWzdDlg.tabbedPane.getTabCount()) {
				nNext = rptWzdDlg.tabbedPane.getTabCount() - 1;
			}
			if (nNext == (rptWzdDlg.tabbedPane.getTabCount() - 1)
					&& !rptWzdDlg.tabbedPane.isEnabledAt(nNext)) {
				break;
			}
		} while (!rptWzdDlg.tabbedPane.isEnabledAt(nNext));
		if (rptWzdDlg.tabbedPane.isEnabledAt(nNext)) {
			// The selection change fires the tab listener, which runs panelChanged.
			rptWzdDlg.tabbedPane.setSelectedIndex(nNext);
		}
	}

	/**
	 * Steps down to the nearest enabled tab, clamping the index at 0.
	 */
	protected void clickBackBtn() {
		int nBack = rptWzdDlg.tabbedPane.getSelectedIndex();
		do {
			nBack--;
			nBack = nBack < 0 ? 0 : nBack;
		} while (!rptWzdDlg.tabbedPane.isEnabledAt(nBack));
		rptWzdDlg.tabbedPane.setSelectedIndex(nBack);
	}

	public void show() {
		rptWzdDlg.show();
	}

	public boolean isClickOk() {
		return isClickOk;
	}

	/**
	 * Returns null here; subclasses that describe created components override it.
	 */
	public Object[] getComponentInfo() {
		return null;
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
		detachDataSetEntityObservers();
		clearPanelMemory();
	}

	public void windowClosing(WindowEvent e) {
		detachDataSetEntityObservers();
		clearPanelMemory();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Delegates to the shared model; bShowDlg is passed straight through.
	 */
	public JetRptDataSet getComponentDataSet(boolean bShowDlg) {
		return dataSetModel.getComponentRptDataSet(bShowDlg);
	}

	/**
	 * Create Report Style
	 * @return IStyle
	 */
	protected abstract IStyle createReportStyle();

	/**
	 * Initial Report Style
	 */
	protected void initStyle() {
		// A section's StyleFile is inherited only when inheritance is on, the wizard level is
		// neither 0 nor 1, and the parent container is a JetObject.
		String defaultStyleGroup = null;
		if (iWizardType.isInheritStyle() && iWizardType.getWizardLevel() != 0 &&
				iWizardType.getWizardLevel() != 1 &&
				parentContainer instanceof JetObject) {
			JetRptSectionObject sectionObj = DesignerAPI.getSectionObject((JetObject) parentContainer);
			if (sectionObj != null) {
				defaultStyleGroup = ((JetString) sectionObj.nameToProperty("StyleFile")).get();
				if (defaultStyleGroup != null) {
					// replaceFirst takes regular expressions, so the dot matches any character.
					// "blue.css" becomes "blue", and "blue_stl.xsd" becomes "blue*".
					defaultStyleGroup = defaultStyleGroup.replaceFirst(".css", "").replaceFirst("_stl.xsd", "*");
				}
			}
		}

		style = createReportStyle();

		// The subclass style wins; the factory is used only when createReportStyle returns null.
		if (style == null) {
			// generate the custom CSS style
			int styleLevel;
			// Level 32 is chosen only if "_stl.xsd" still appears in the group name after the
			// first replacement; otherwise the level is 0.
			styleLevel = style == null && (defaultStyleGroup != null && defaultStyleGroup.indexOf("_stl.xsd") >= 0)
					? 32 : 0;
			style = StyleFactory.getInstance().getStyle(styleLevel);
		}
		if (defaultStyleGroup == null) {
			defaultStyleGroup = ReportOption.getOption().getStyleGroup();
			// The option's group is kept only if a CSS file exists for it. For "blue", the check
			// is on stylePath + "blue.css".
			if (defaultStyleGroup != null && (!new File(DesignerResource.stylePath + defaultStyleGroup + ".css").exists())) {
				// just default value.
				defaultStyleGroup = null;
			}
		}
		style.setDefaultStyleGroupName(defaultStyleGroup);
	}
}
