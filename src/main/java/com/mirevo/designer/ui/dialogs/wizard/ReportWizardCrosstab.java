/*
 * Drives a multi-page crosstab wizard. initialControls builds the page array in one of three
 * arrangements, and addPanels adds each page as a tab of the ReportWizardDialog. A tab change
 * listener tracks the current page in lastListener and prepares the layout page from the crosstab
 * page. In edit mode, when a crosstab is passed in, the pages are prefilled from it.
 * getCrosstabInfo gathers title, data inheritance, fields, filter, layout and style into one
 * reused CrosstabInfo, and getChartPlatform builds an optional chart. Page indexes differ per
 * arrangement, so every cast depends on the same layout that initialControls chose.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.createInfo.CrosstabInfo;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.crosstab.CrosstabLayoutPanel;
import com.mirevo.designer.ui.dialogs.crosstab.CrosstabStylePanel;
import com.mirevo.designer.ui.dialogs.crosstab.ReportWizardCrosstabPanel;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.style.StyleFactory;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.WebReportFilterPanel;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.tabbedpane.JSuperTabbedPane;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.chart.JetChartCreateInfos;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.JBusinessLogic;

public class ReportWizardCrosstab extends AbstractReportWizard implements IFilterResource, IWizardCrossTableInfo, IWizardDataSourceSupport {

	/**
	 * Crosstab being edited; null for a new crosstab, which sends clickFinishBtn and
	 * initialCrosstabDataset down their simple paths.
	 */
	protected JetRptCTCrossTab crossTab;
	/**
	 * The style page is held separately because its index varies (3, 4 or 5), while
	 * getCrosstabInfo and getChartPlatform read it directly.
	 */
	protected CrosstabStylePanel stylePanel;

	public ReportWizardCrosstab(Container parentDlg, IWizardType iWizardType) {
		this(parentDlg, iWizardType, null, null);
	}

	/**
	 * Wizard for a new crosstab; parentDataset and parentContainer later decide supportInheritData
	 * and canUseHDSdataset.
	 */
	public ReportWizardCrosstab(Container parentDlg, IWizardType iWizardType, JetRptDataSet parentDataset, Object parentContainer) {
		super(parentDlg, iWizardType, parentDataset, parentContainer);
		this.iWizardType = iWizardType;
		this.wizardtype = 2;
		addPanels();
	}

	/**
	 * Edit mode takes the dataset and container from the crosstab's parent, so crossTab must be
	 * non-null with a parent; pages are prefilled only after they have been added.
	 */
	public ReportWizardCrosstab(Container parentDlg, IWizardType iWizardType, JetRptCTCrossTab crossTab) {
		super(parentDlg, iWizardType, DesignerWrapAPI.getRptDataSetByRptObject((JetObject) crossTab.getParent()), crossTab.getParent());
		this.wizardtype = 2;
		this.crossTab = crossTab;

		addPanels();
		initialCrosstabDataset();
	}

	/**
	 * Adds pages in array order, so each tab index equals its wzdPanels index; the tab listener
	 * and the back/next enabling rely on that. wzdPanels must already be filled by
	 * initialControls.
	 */
	protected void addPanels() {
		for (int i = 0; i < wzdPanels.length; i++) {
			rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
		}
	}

	/**
	 * Prefills the pages from the edited crosstab: the data page selects the dataset and
	 * inheritance flag, the crosstab page gets the crosstab in format mode, and index 2 is treated
	 * as the layout page, which matches the four-page format arrangement.
	 */
	protected void initialCrosstabDataset() {
		if (this.crossTab != null) {
			JetRptDataSet dataSet = DesignerWrapAPI.getRptDataSetByRptObject(crossTab);
			EDataSetModel datasetModel = new EDataSetModel(dataSet);
			dataSetModel = datasetModel;
			dataSetModel.setRptDataSet(dataSet);
			((ReportWizardDataPanel) wzdPanels[0]).setDataSetModel(datasetModel);
			((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(dataSet, crossTab.dataInherit.get());

			((ReportWizardCrosstabPanel) wzdPanels[1]).setDataSetModel(datasetModel);
			((ReportWizardCrosstabPanel) wzdPanels[1]).setCrosstab(crossTab);

			((ReportWizardCrosstabPanel) wzdPanels[1]).setFormat(true);

			((CrosstabLayoutPanel) wzdPanels[2]).setCrosstab(crossTab);

			// Restores the style choice from the crosstab's inherit flag and stored style file
			// name.
			stylePanel.selectStyleByName(crossTab.styleInherit.booleanValue(), crossTab.styleFile.get());

			// With a dataset present the wizard opens on the crosstab page (tab 1) instead of the
			// data page.
			if (dataSet != null) {
				rptWzdDlg.tabbedPane.setSelectedIndex(1);
			}
			rptWzdDlg.setTitle(JDesgResource.getMessage("CrossTab_Wizard"));
			rptWzdDlg.setHelp("Crosstab_Format");
		}
	}

	@Override
	protected void initialControls() {
		super.initialControls();
		rptWzdDlg.setTitle(iWizardType.getTitle());
		rptWzdDlg.setHelp("Crosstab_Report_Wizard");
		// Chart allowed with format gives 4 pages (data, crosstab, layout, style); chart allowed
		// without format gives 6 (data, crosstab, chart, filter, layout, style); no chart gives 5
		// (data, crosstab, filter, layout, style).
		if (!iWizardType.setNoInsertChartPanel()) {
			if (iWizardType.isFormat()) {
				wzdPanels = new IReportWizardPanelable[4];
			} else {
				wzdPanels = new IReportWizardPanelable[6];
			}

		} else {
			wzdPanels = new IReportWizardPanelable[5];
		}
		this.wizardtype = 2;
		wzdPanels[0] = new ReportWizardDataPanel(parentDlg, this.wizardtype, iWizardType, parentDataSet, parentContainer, this);

		// 得到业务逻辑bv
		IMiddleStatusManager sManager = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager((JetObject) iWizardType.getBasedModel());
		JBusinessLogic bv = null;
		// When the based model's status manager holds a dataset with business logic, that dataset
		// is preselected on the data page without inheritance, and bv is reused below to seed the
		// web filter page.
		if (sManager != null && sManager.getDataSet() != null) {
			bv = BusinessLogicTools.getBLBVByDataSet(sManager.getDataSet());
			if (bv != null) {
				((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(sManager.getDataSet(), false, bv);
			}
		}

		// Page 1 must implement IWizardDataSourceChangedListener, because it is registered on the
		// data page at the end of this method so that dataset changes reach it.
		wzdPanels[1] = new ReportWizardCrosstabPanel(parentDlg, iWizardType);
		wzdPanels[1].getPanel().setName("Display");
		if (!iWizardType.setNoInsertChartPanel()) {
			if (!iWizardType.isFormat()) {
				wzdPanels[2] = new ReportWizardCrossTableChartPanel(parentDlg, this.wizardtype, iWizardType, this);
				wzdPanels[2].setDataSetModel(dataSetModel);
				// Outside web report and LC environments the expression filter page is used;
				// otherwise the web filter page is attached to the dialog's container.
				if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
					wzdPanels[3] = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(), null, null, this);
				} else {
					wzdPanels[3] = new WebReportFilterPanel(parentDlg);
					((WebReportFilterPanel) wzdPanels[3]).setReportWizardDialog(rptWzdDlg.simpleContainer.getContainer());
				}
				wzdPanels[4] = new CrosstabLayoutPanel(parentDlg);
				stylePanel = new CrosstabStylePanel(parentDlg, iWizardType, this.style);
				wzdPanels[5] = stylePanel;

			} else {
				wzdPanels[2] = new CrosstabLayoutPanel(parentDlg);
				stylePanel = new CrosstabStylePanel(parentDlg, iWizardType, this.style);
				wzdPanels[3] = stylePanel;
			}
		} else {
			// 没有图形面板
			if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
				wzdPanels[2] = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(), null, null, this);
			} else {
				wzdPanels[2] = new WebReportFilterPanel(parentDlg);
				((WebReportFilterPanel) wzdPanels[2]).setReportWizardDialog(rptWzdDlg.simpleContainer.getContainer());
				if (bv != null) {
					((WebReportFilterPanel) wzdPanels[2]).setData(rptWzdDlg.simpleContainer.getContainer(), bv, DesignerWrapAPI.getDatabaseByRptDataSet(sManager.getDataSet()));
					IExpressionInfo expInfo = null;
					try {
						// The dataset's existing pre-filter is copied into the filter page with
						// its name and display name blanked; a ConditionException is only logged
						// and leaves the page unseeded.
						expInfo = sManager.getDataSet().getPreIExpressionWithName(false);
					} catch (ConditionException e) {
						if (JWLog.isError(2)) {
							JWLog.error(2, e);
						}
					}
					if (expInfo != null) {
						expInfo.setName("");
						expInfo.setDisplayName("");
						((WebReportFilterPanel) wzdPanels[2]).setIExpressionInfo(expInfo);
					}
				}
			}
			wzdPanels[3] = new CrosstabLayoutPanel(parentDlg);
			stylePanel = new CrosstabStylePanel(parentDlg, iWizardType, this.style);
			wzdPanels[4] = stylePanel;
		}

		// 添加crosstab wizard listener
		((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener((IWizardDataSourceChangedListener) wzdPanels[1]);
	}

	@Override
	protected void initialPanelableListener() {
		assert (wzdPanels != null && wzdPanels.length > 0) : "Please new a wzdPanels with array IReportWizardPanelable in initial";

		// Tracking starts on the first page, whose description is shown; from here the tab
		// listener moves lastListener as tabs change.
		lastListener = wzdPanels[0];
		rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
	}

	protected void collectCrosstabInfo(ReportWizardCrosstabPanel crosstabPanel, IECrosstabSet etabSet) {
		crosstabPanel.collectComponentInfo(etabSet);
	}

	protected void collectCrosstabLayoutInfo(CrosstabLayoutPanel layoutPanel, IECrosstabSet etabSet) {
		layoutPanel.collectComponentInfo(etabSet);
	}

	protected void collectCrosstabStyleInfo(CrosstabStylePanel stylePanel, IECrosstabSet etabSet) {
		Map map = etabSet.getAttributes();
		// Format mode takes the style page's format style, otherwise its ordinary style;
		// getCrosstabInfo makes the same choice.
		if (iWizardType.isFormat()) {
			CrosstabConstants.setStyle(map, stylePanel.getFormatStyle());
		} else {
			CrosstabConstants.setStyle(map, stylePanel.getStyle());
		}
	}

	@Override
	protected void clickFinishBtn() {
		// Edit mode points the status manager at the crosstab's dataset before the current page is
		// validated and left.
		if (this.crossTab != null) {

			IMiddleStatusManager sManager = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager((JetObject) iWizardType.getBasedModel());

			if (sManager != null) {
				sManager.setDataSet(crossTab.getDataSet());
			}

			// If the current page refuses to be left, the dialog stays open and isClickOk is
			// untouched.
			if (!lastListener.canLeave()) {
				return;
			}

			lastListener.leaveProcess();
			isClickOk = true;

			getCrosstabInfo();
			// Info is collected after leaveProcess so the last page's edits are included. If an
			// error is flagged, the user is asked whether to ignore unmatched fields, and Cancel
			// clears isClickOk and keeps the dialog open.
			boolean isOK = CrosstabConstants.isHasError(crosstabInfo.getAttributes()) ? false : true;

			if (isOK) {
				rptWzdDlg.dispose();
			} else {
				if (ShowMessageDialog.showConfirmDialog(parentDlg, JDesgResource.getMessage("IGNORE_UN_MATCH_FIELDS_CLICKOK_CANCEL"), JDesgResource.getMessage("WARNING"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
					rptWzdDlg.dispose();
				} else {
					isClickOk = false;
				}
			}
		} else {
			// New crosstab: only the current page's check decides, and no info is collected here.
			if (lastListener.canLeave()) {
				lastListener.leaveProcess();
				isClickOk = true;
				rptWzdDlg.dispose();
			}
		}
	}

	@Override
	protected void addListeners() {
		rptWzdDlg.backBtn.addActionListener(this);
		rptWzdDlg.nextBtn.addActionListener(this);
		rptWzdDlg.cancelBtn.addActionListener(this);
		rptWzdDlg.finishBtn.addActionListener(this);
		rptWzdDlg.tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {

				JSuperTabbedPane tabbedPane = (JSuperTabbedPane) e.getSource();
				JPanel selComp = (JPanel) tabbedPane.getSelectedComponent();
				// Acts only when the chosen tab is not the page already tracked, so selecting the
				// same page again just refreshes the buttons.
				if (lastListener != null) {
					if (lastListener.getPanel() != selComp) {
						IReportWizardPanelable tmp = getIReportWizardPanelable(selComp);
						// Tab 1 is the crosstab page in every arrangement. When the target is the
						// layout page, it gets the crosstab page as data listener, and subtotals
						// are enabled only with more than one row or column field; for example, a
						// single row field disables row subtotals.
						IReportWizardPanelable tmp1 = getIReportWizardPanelable((JPanel) tabbedPane.getTabAt(1));
						if (tmp1 instanceof ReportWizardCrosstabPanel) {
							ReportWizardCrosstabPanel tmpCrosstab = (ReportWizardCrosstabPanel) tmp1;
							if (tmp instanceof CrosstabLayoutPanel) {
								((CrosstabLayoutPanel) tmp).setCrosstabDataTransferInfoListen(tmpCrosstab);
								((CrosstabLayoutPanel) tmp).setRowSubtotalState(tmpCrosstab.getRowCount() > 1);
								((CrosstabLayoutPanel) tmp).setColumnSubtotalState(tmpCrosstab.getColumnCount() > 1);
							}
						}
						panelChanged(tmp);
					}
				}
				// Back is enabled after the first tab and Next before the last; with 6 tabs, for
				// example, Next is off only at index 5.
				rptWzdDlg.backBtn.setEnabled(rptWzdDlg.tabbedPane.getSelectedIndex() > 0);
				rptWzdDlg.nextBtn.setEnabled(rptWzdDlg.tabbedPane.getSelectedIndex() < rptWzdDlg.tabbedPane.getTabCount() - 1);
			}
		});

		// Under the Metal look and feel the dialog is widened by 20 pixels and keeps its height.
		if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
			rptWzdDlg.simpleContainer.getDialog().setSize(rptWzdDlg.simpleContainer.getDialog().getWidth() + 20, rptWzdDlg.simpleContainer.getDialog().getHeight());
		}
		rptWzdDlg.simpleContainer.getDialog().addWindowListener(this);
	}

	/**
	 * Created once and reused, so each getCrosstabInfo call overwrites values in the same
	 * attribute map rather than starting fresh.
	 */
	IECrosstabSet crosstabInfo = null;

	@Override
	public IECrosstabSet getCrosstabInfo() {
		if (crosstabInfo == null) {
			crosstabInfo = new CrosstabInfo();
		}
		crosstabInfo.setTitle(((ReportWizardCrosstabPanel) wzdPanels[1]).getTitleInfo());
		Map map = crosstabInfo.getAttributes();
		CrosstabConstants.setInheritDataSet(map, iWizardType.isDataInherit());
		((ReportWizardCrosstabPanel) wzdPanels[1]).collectComponentInfo(crosstabInfo);
		// A ConditionException from the filter page skips the rest of the filter step, but layout
		// and style are still collected.
		try {
			// The filter page sits at index 3 with a chart page and at index 2 without one. The
			// four-page format arrangement has no filter page, so no filter is written. Expression
			// filters drop invalid nodes before they are read.
			if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
				if (!iWizardType.setNoInsertChartPanel()) {
					if (!iWizardType.isFormat()) {
						((DhtmlFilterExpressionPanel) wzdPanels[3]).delInvalidExpNodes(true);
						CrosstabConstants.setFilter(map, ((DhtmlFilterExpressionPanel) wzdPanels[3]).getIExpression());
					}
				} else {
					((DhtmlFilterExpressionPanel) wzdPanels[2]).delInvalidExpNodes(true);
					CrosstabConstants.setFilter(map, ((DhtmlFilterExpressionPanel) wzdPanels[2]).getIExpression());
				}
			} else {
				if (!iWizardType.setNoInsertChartPanel()) {
					if (!iWizardType.isFormat()) {
						CrosstabConstants.setPreExpInfo(map, ((WebReportFilterPanel) wzdPanels[3]).getIExpressionInfo());
					}
				} else {
					CrosstabConstants.setPreExpInfo(map, ((WebReportFilterPanel) wzdPanels[2]).getIExpressionInfo());
				}
			}
		} catch (ConditionException e) {

		}
		// The layout index follows the arrangement: 2 for format with chart allowed, 4 for the
		// six-page case, and 3 without a chart.
		if (!iWizardType.setNoInsertChartPanel()) {
			if (iWizardType.isFormat()) {
				((CrosstabLayoutPanel) wzdPanels[2]).collectComponentInfo(crosstabInfo);
				CrosstabConstants.setStyle(map, stylePanel.getFormatStyle());
			} else {
				((CrosstabLayoutPanel) wzdPanels[4]).collectComponentInfo(crosstabInfo);
				CrosstabConstants.setStyle(map, stylePanel.getStyle());
			}
		} else {
			((CrosstabLayoutPanel) wzdPanels[3]).collectComponentInfo(crosstabInfo);
			if (iWizardType.isFormat()) {
				CrosstabConstants.setStyle(map, stylePanel.getFormatStyle());
			} else {
				CrosstabConstants.setStyle(map, stylePanel.getStyle());
			}
		}
		return crosstabInfo;

	}

	@Override
	public Vector getVariableFilterResource() {
		// Filter resource names are the display names listed on the crosstab page.
		return ((ReportWizardCrosstabPanel) wzdPanels[1]).getAllDisplayName();
	}

	public JetRptChartPlatform getChartPlatform() throws ConditionException {
		// Returns null when there is no chart page or the chart page rejects its input. Otherwise
		// it builds a chart whose dataset comes from page 2 and whose filter comes from page 3,
		// which is the six-page arrangement.
		if (iWizardType.setNoInsertChartPanel())
			return null;

		wzdPanels[2].setDataSetModel(dataSetModel);

		ChartDefinition cd = new ChartDefinition();
		boolean isOk = ((ReportWizardChartPanel) wzdPanels[2]).collectComponentInfo(cd);
		if (!isOk) {
			return null;
		}
		JetChartCreateInfos infos = new JetChartCreateInfos(cd, ((ReportWizardChartPanel) wzdPanels[2]).getRptDataSet(false), new Hashtable<>(), null);
		if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
			((DhtmlFilterExpressionPanel) wzdPanels[3]).delInvalidExpNodes(true);
			infos.setExpression(((DhtmlFilterExpressionPanel) wzdPanels[3]).getIExpression());
		} else {
			infos.getDataset().setPreIExpression(((WebReportFilterPanel) wzdPanels[3]).getIExpressionInfo());
		}

		JetRptChartPlatform retchart = new JetRptChartPlatform(infos);

		// The chart keeps its own dataset and style instead of inheriting them, and category and
		// series get empty GroupInfos so the placed chart is not grouped.
		retchart.dataInherit.set(false);
		retchart.dataSet.setObject(infos.getDataset());
		// 放置时 category和series 不适用group
		retchart.setCagegoryGroupInfo(new GroupInfo(null, null, 0));
		retchart.setSeriesGroupInfo(new GroupInfo(null, null, 0));
		retchart.createChildren();
		retchart.getPaper().resetDefault(retchart);
		retchart.getPaper().definitionChanged();
		retchart.styleInherit.set(false);
		retchart.styleName.set(stylePanel.getStyle().toString());

		// 大小默认
		retchart.width.set(500);
		retchart.height.set(335);

		return retchart;
	}

	@Override
	public JetUSummary getSummaryForChart() {
		return ((ReportWizardChartPanel) wzdPanels[2]).getSummaryForChart();
	}

	public JetUDatabase getDatabase() {
		return this.dataSetModel.getUDatabase();
	}

	@Override
	public boolean canUseHDSdataset(Object selObj, boolean isInheritData) {
		if (isInheritData) {
			if (isSectionObject(parentContainer)) {
				return true;
			} else {
				ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("WZD_ERR_HDSDATA"));
				return false;
			}
		} else {
			ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("WZD_ERR_HDSDATA"));
			return false;
		}

	}

	/**
	 * Checks only the object and its immediate parent; null or non-report objects give false.
	 */
	private boolean isSectionObject(Object obj) {
		if (obj != null) {
			if (obj instanceof JetRptObject) {
				JetRptObject po = (JetRptObject) obj;
				if ((po instanceof JetRptSectionObject) || (po.getParent() instanceof JetRptSectionObject))
					return true;
			}
		}
		return false;
	}

	@Override
	public boolean supportInheritData() {
		// Inheritance is refused without a parent dataset, or when the container is a page header,
		// page footer or detail panel.
		if (this.parentDataSet == null || (this.parentContainer instanceof JetRptSectionPageHeader) || (this.parentContainer instanceof JetRptSectionPageFooter) || (this.parentContainer instanceof JetRptDetailPanel)) {
			return false;
		} else {
			return this.parentDataSet != null;
		}
	}

	@Override
	public boolean supportShareData() {
		return true;
	}

	@Override
	protected IStyle createReportStyle() {
		return StyleFactory.getInstance().getStyle(16);
	}

}
