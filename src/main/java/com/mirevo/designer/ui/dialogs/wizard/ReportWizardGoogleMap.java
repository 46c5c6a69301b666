/*
 * Drives a five-tab wizard that edits a GMapInfo describing a map object bound to a report
 * dataset. The tabs are built in a fixed order: data source, grouping, filter, layout and markers.
 * Later code reaches them by index, and index 2 holds either a web filter panel or a DHTML filter
 * panel depending on ReportCapability. Data source changes arrive through wizardDataSourceChanged,
 * which clears or rechecks the marker tree held in gInfo. On finish, the layout tab is validated
 * first and then the current tab, and the chosen dataset and filter are written back before the
 * dialog closes.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.WebReportFilterPanel;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportLogic.objectInfo.GMarkerInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.HashVector;

public class ReportWizardGoogleMap extends AbstractReportDataBindingWizard implements IFilterResource, IWizardDataSourceChangedListener, IWizardDataSourceSupport
{
	/**
	 * Map settings that every tab edits in place. addIWizardDataSourceChangedListener creates an
	 * empty one if it is still null, and callers read it back through getGoogleMapInfo.
	 */
	protected GMapInfo gInfo = null;
	/**
	 * Dataset of the enclosing container; supportInheritData allows inheritance only when this is
	 * non-null.
	 */
	protected JetRptDataSet parentDataSet;	
	protected Object parentContainer;
	
	private ViewMediator viewMediator;

	public ReportWizardGoogleMap(Container parentDlg, IWizardType itype, JetRptDataSet rptDataSet, Object parentContainer, GMapInfo gInfo, ViewMediator viewMediator)
	{
		// Delegates with type 6 and no layout type.
		this(parentDlg, (byte)6, null, itype, rptDataSet, parentContainer, gInfo, viewMediator);	
	}
	
	public ReportWizardGoogleMap(Container parentDlg, byte type, ILayoutType layoutType, IWizardType itype, JetRptDataSet rptDataSet, Object parentContainer, GMapInfo gInfo, ViewMediator viewMediator)
	{
		super(parentDlg, (byte)6, null, itype, rptDataSet, parentContainer);
		
		this.viewMediator = viewMediator;
		// Binds the inherited dataSetModel field to the map's dataset; getDatabase,
		// wizardDataSourceChanged and clickFinishBtn read from this model.
		dataSetModel.setRptDataSet((JetRptDataSet) gInfo.getDataSet());
		this.gInfo = gInfo;
		this.parentDataSet = rptDataSet;
		this.parentContainer = parentContainer;
		// Copies the map's inherit flag into the wizard type before the data panel is built.
		itype.setDataInherit(gInfo.isInheritDataSet()); //是否继承父数据集
		
		// Order matters: the panels must exist before initialPanelableListener reads wzdPanels[0]
		// as the current tab. syncSelectedPanel can then react if the tab pane has already moved
		// to tab 1 for an existing dataset.
		addIWizardDataSourceChangedListener();
		initialPanelableListener();
		addDataSetModel();
		attachCatalogResourceListener();
		syncSelectedPanel();
		// filter panels are only entered once marker info exists
		for (int i = 0; i < wzdPanels.length; i++)
		{
			// Without marker info, getVariableFilterResource would yield an empty list, so the
			// filter tabs wait while every other tab is entered now.
			if (!(wzdPanels[i] instanceof DhtmlFilterExpressionPanel || wzdPanels[i] instanceof WebReportFilterPanel) || gInfo.getGMarkerInfo() != null){				
				wzdPanels[i].enterProcess();
			}
		}
		
		Dialog tmp = (Dialog)rptWzdDlg.d.getDialog();
		// The minimum height is the dialog's initial height plus 50 pixels, and the width stays at
		// the current width; e.g. initH 400 gives a 450-pixel minimum.
		int height = rptWzdDlg.initH + 50;
		tmp.setMinimumSize(new Dimension(tmp.getWidth(), height));
	}
	
	@Override
	public Vector getVariableFilterResource()
	{
		// Filter variables offered by this wizard are the group-by names of the marker chain.
		return collectGroupByNames(gInfo);
	}

	private Vector collectGroupByNames(Object container)
	{
		Vector groupByNames = new Vector();
		// The container must be a GMapInfo; with no marker info the returned list is empty.
		GMapInfo chartInfo = (GMapInfo)container;
		if (chartInfo.getGMarkerInfo() == null)
			return groupByNames;
		addGroupByNames(chartInfo.getGMarkerInfo(), groupByNames);
		return groupByNames;
	}

	/**
	 * Walks the marker chain recursively through getSubGMarkerInfo and adds each level's group-by
	 * name in upper case; e.g. markers grouped by region, then city, yield REGION and then CITY.
	 * Each marker needs a non-null group-by.
	 */
	private void addGroupByNames(GMarkerInfo marker, Vector groupByNames)
	{
		if (marker != null){
			addName(groupByNames, marker.getGroupBy().toUpperCase());
			addGroupByNames(marker.getSubGMarkerInfo(), groupByNames);		
		}
	}

	public GMapInfo getGoogleMapInfo() throws ConditionException
	{
		// Fills GeographicData from the layout tab's raw text only when nothing has stored it yet;
		// that raw text lacks the .xml suffix that the layout panel's leaveProcess adds.
		if (gInfo.getProperties().get("GeographicData") == null) 
			gInfo.getProperties().put("GeographicData", ((ReportWizardGoogleMapLayoutPanel) wzdPanels[3]).getGeographicData());
		
		return gInfo;
	}

	@Override
	public void disposeDlg()
	{
		rptWzdDlg.dispose();
	}

	private void syncSelectedPanel()
	{
		// If the visible tab is not lastListener's tab, for example tab 1 selected for an existing
		// dataset, that tab is handed to panelChanged.
		JPanel panel = (JPanel) rptWzdDlg.tabbedPane.getSelectedComponent();
		if (lastListener != null && lastListener.getPanel() != panel)
			panelChanged(getIReportWizardPanelable(panel));
	}

	@Override
	protected void initialControls()
	{
		rptWzdDlg = new ReportWizardDialog(parentDlg);
		// Five slots, for data, group, filter, layout and marker; other methods index into them by
		// these positions.
		wzdPanels = new IReportWizardPanelable[5];
		rptWzdDlg.setTitle(iWizardType.getTitle());
		rptWzdDlg.setHelp("ReportWizardGoogleMap");
	}

	private void addIWizardDataSourceChangedListener()
	{
		// This local model shadows the inherited field. It is built only when the map already has
		// a JetRptDataSet and stays null otherwise, and it is this local that the group, layout
		// and marker tabs receive.
		EDataSetModel dataSetModel = null;
		JetRptDataSet g = null;
		JetUDatabase db = null;

		if (gInfo == null)
			gInfo = new GMapInfo(false, null);
		
		if(gInfo.getDataSet() instanceof JetRptDataSet)
		{
			g = (JetRptDataSet) gInfo.getDataSet();
			dataSetModel = new EDataSetModel(g);
		}
		
		if ( g!= null)
			db = DesignerWrapAPI.getDatabaseByRptDataSet(g);

		wzdPanels[0] = new ReportWizardDataPanel(parentDlg, (byte)5 , iWizardType, parentDataSet, parentContainer, this);
		((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(this);
		
		// When the middle status manager for the base model already holds a dataset with business
		// logic, the data tab preselects it; bl also decides whether the web filter tab gets data.
		IMiddleStatusManager middleStatusManager = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager((JetObject) iWizardType.getBasedModel());
		
		JBusinessLogic bl = null;
		if(middleStatusManager != null && middleStatusManager.getDataSet() != null){
			bl = BusinessLogicTools.getBLBVByDataSet(middleStatusManager.getDataSet());
			if(bl != null){
				((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(middleStatusManager.getDataSet(), false, bl);
			}
		}		
		wzdPanels[1] = new ReportWizardGoogleMapGroupPanel(parentDlg, gInfo, dataSetModel, iWizardType);
		
		// A web report or LC environment gets the web filter panel. Otherwise the DHTML panel
		// receives the map's current filter and the database of the map's dataset, which is null
		// when there is none.
		if (ReportCapability.isWebReport() || ReportCapability.isLcEnv())
		{
			//new web report filter dialog
			wzdPanels[2] = new WebReportFilterPanel(parentDlg);
			((WebReportFilterPanel) wzdPanels[2]).setReportWizardDialog(rptWzdDlg.d.getContainer());
			if(bl != null){
				((WebReportFilterPanel) wzdPanels[2]).setData(rptWzdDlg.d.getContainer(), bl, DesignerWrapAPI.getDatabaseByRptDataSet(middleStatusManager.getDataSet()));
				IExpressionInfo info = null;
				
				try {
					// A failure reading the stored filter is logged and leaves the panel without a
					// preset expression.
					info = middleStatusManager.getDataSet().getPreIExpressionWithName(false);
				} catch (ConditionException e) {
					if (JWLog.isError(2)) {
						JWLog.error(2, e);
					}
				}
				if (info != null) {
					info.setName("");
					info.setDisplayName("");
					((WebReportFilterPanel) wzdPanels[2]).setIExpressionInfo(info);
				}
			}
		}else {
			wzdPanels[2] = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(), db, gInfo.getFilter(), this);
		}

		wzdPanels[3] = new ReportWizardGoogleMapLayoutPanel(parentDlg, gInfo, dataSetModel, iWizardType);
		
		wzdPanels[4] = new ReportWizardGoogleMapMarkerPanel(parentDlg, gInfo, dataSetModel, iWizardType, viewMediator);
		
		((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem((JetRptDataSet) gInfo.getDataSet(), gInfo.isInheritDataSet());

		// Null slots are skipped, and the dialog's tab order follows array order.
		for (int i = 0; i < wzdPanels.length; i++)
			if (wzdPanels[i] != null)
				rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());

		// An existing dataset opens the wizard on the group tab instead of the data tab.
		if (gInfo.getDataSet() != null)
			rptWzdDlg.tabbedPane.setSelectedIndex(1);
	}

	@Override
	protected void initialPanelableListener()
	{
		assert (wzdPanels != null && wzdPanels.length > 0) : "Please new a wzdPanels with arrray IReportWizardPanelable in initial";

		// The data tab is the first current tab, and its description is shown.
		lastListener = wzdPanels[0];
		if (lastListener != null)
			rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
	}

	@Override
	protected void clickFinishBtn()
	{
		// The layout tab is validated whatever tab is showing, so finish stays blocked until
		// geographic data is entered.
		if (!wzdPanels[3].canLeave())
		{
			return;
		}
		if (lastListener.canLeave())
		{
			lastListener.leaveProcess();
			JetRptDataSet rptDataSet = dataSetModel.getComponentRptDataSet(iWizardType.isNeedCreateDataSet()); // 如果需要则复制数据源

			// A null or whitespace-only display name falls back to the query name.
			if (rptDataSet.getDisplayName() == null || rptDataSet.getDisplayName().trim().length() == 0)
				rptDataSet.setDisplayName(rptDataSet.getQueryName());
			gInfo.setUsedDataSet(isInheritDataset(), rptDataSet);
			try {
				// The filter's destination follows the same capability check that chose the panel
				// type for tab 2: the dataset's pre-expression for web or LC, the map's filter
				// otherwise. The casts rely on that match.
				if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
					rptDataSet.setPreIExpression(((WebReportFilterPanel) wzdPanels[2]).getIExpressionInfo());	
				}else{
					gInfo.setFilter(((DhtmlFilterExpressionPanel) wzdPanels[2]).getIExpression());
				}				
			} catch (ConditionException e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
			}
			
			IMiddleStatusManager middleStatusManager = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager((JetObject) iWizardType.getBasedModel());
			// Records the final dataset so that a later wizard on the same base model preselects
			// it.
			if (middleStatusManager != null)
				middleStatusManager.setDataSet(rptDataSet);
			
			isClickOk = true;
			disposeDlg();
		}
	}
	
	@Override
	public JetUDatabase getDatabase()
	{
		return dataSetModel.getUDatabase();
	}

	@Override
	public void wizardDataSourceChanged()
	{
		// If the map already has a dataset, a different component dataset clears the markers and
		// refreshes the group tab, and a non-HDS dataset then has its markers checked against
		// cached dataset info. Without a map dataset, HDS gets its info initialized and any other
		// dataset gets the same reset.
		if (gInfo.getDataSet() != null)
		{
			JetRptDataSet g = null;
			if (gInfo instanceof GMapInfo)
				g = (JetRptDataSet) gInfo.getDataSet();

			// 如果数据源有更改
			if (dataSetModel.getComponentRptDataSet(false) != g)
				addPanel();
			
			if (!dataSetModel.isHDSDataSet())
				addName();
		}
		else
		{			
			if (dataSetModel.isHDSDataSet())
			{					
				HDSTools.initHDSInfo(dataSetModel, wizardtype == 0, gInfo);				
			}
			else
			{
				addPanel();
			}
		}
	}
	
	private void addName()
	{		
		InfoTools.check(gInfo.getGMarkerInfo(), InfoTools.getCacheDataSetInfo(dataSetModel.getComponentRptDataSet(false)));
	}

	private void addPanel()
	{
		gInfo.setGMarkerInfo(null);
		((ReportWizardGoogleMapGroupPanel) wzdPanels[1]).relationChange();
	}
	
	public boolean canDataSourceChanged()
	{
		return true;
	}
	
	@Override
	public boolean supportInheritData()
	{
		if(parentDataSet != null){
			// Page header and footer containers never inherit the parent dataset.
			if(parentContainer instanceof JetRptPageHeaderPanel || parentContainer instanceof JetRptPageFooterPanel)
				return false;
			return parentDataSet != null;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean supportShareData()
	{
		return true;
	}

	@Override
	public boolean canUseHDSdataset(Object service, boolean isUseChild)
	{
		// HDS datasets are always rejected here, with a message shown to the user.
		ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("WZD_ERR_HDSDATA"));
		return false;
	}

	@Override
	protected IStyle createReportStyle() {
		// This override and the ones below return null or do nothing, so this wizard supplies no
		// style, summary or break information.
		return null;
	}

	@Override
	public Hashtable getBreakFieldInfosForFormula() {
		return null;
	}

	@Override
	public Hashtable getSpecialFunctionInfos() {
		return null;
	}

	@Override
	public Hashtable getSummaryGroupInfos() {
		return null;
	}

	@Override
	public HashVector getSummaryInfos() {
		return null;
	}

	@Override
	public Hashtable getSummaryInfosMatchLocation() {
		return null;
	}

	@Override
	public Hashtable getSummaryLocationInfos() {
		return null;
	}

	@Override
	public void autoAdjustSummaryInfos(boolean autoAdjust) {
		
	}
}
