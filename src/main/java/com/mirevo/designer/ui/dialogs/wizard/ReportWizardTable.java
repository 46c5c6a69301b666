/*
 * Builds the multi-step table report wizard. initialControls creates one TransferTableInfo with an
 * empty detail, header, footer and advanced option, then fills wzdPanels with the data, display,
 * group, summary, optional chart, filter and style panels, which all edit that shared object. The
 * group and summary panels are wired to each other and to the display panel so each can read the
 * others' choices. Finish sets isClickOk only when the current panel allows leaving;
 * getTransferTableInfo then copies the data set, filter, style and title into the shared object.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.style.StyleFactory;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.WebReportFilterPanel;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Vector;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.businesslogic.JBusinessLogic;

public class ReportWizardTable
        extends AbstractReportWizardSection
        implements IFilterResource, IWizardDataSourceChangedListener, IWizardDataSourceSupport {
    /**
     * Created in initialControls and handed to the display, group, summary and chart panels, so
     * their edits land in this one object; it is null before initialControls runs.
     */
    protected TransferTableInfo transferTableInfo;
    /**
     * Assigned in both branches of initialControls: slot 6 when the chart panel is present, slot 5
     * otherwise.
     */
    protected WizardTableLayoutStylePanel tableStylePanel;

    public ReportWizardTable(Container parentContainer, byte wizardtype,
                             ILayoutType iLayoutType,
                             IWizardType iWizardType,
                             JetRptDataSet parentDataSet, Object parent) {
        super(parentContainer, wizardtype, iLayoutType, iWizardType, parentDataSet, parent);
    }

    /**
     * Returns null unless Finish completed. The filter's slot depends on the layout: slot 5 with
     * the chart panel, otherwise slot 4. In web report or LC environments slot 4 holds a
     * WebReportFilterPanel, and its filter becomes the data set's pre-expression rather than the
     * table filter. getModel is passed through to the data set model.
     */
    public TransferTableInfo getTransferTableInfo(boolean getModel) throws ConditionException {
        if (!isClickOk) {
            return null;
        }

        // This must run before the web branch below, which reads the data set set here.
        transferTableInfo.getTableInfo().setDataSet(dataSetModel.getComponentRptDataSet(getModel));
        if (!iWizardType.setNoInsertChartPanel()) {
            ((DhtmlFilterExpressionPanel) wzdPanels[5]).delInvalidExpNodes(true);
            // delInvalidExpNodes(true) runs on the panel before its expression is read.
            transferTableInfo.getTableInfo().setFilter(((DhtmlFilterExpressionPanel) wzdPanels[5]).getIExpression());
        } else if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
            ((DhtmlFilterExpressionPanel) wzdPanels[4]).delInvalidExpNodes(true);
            transferTableInfo.getTableInfo().setFilter(((DhtmlFilterExpressionPanel) wzdPanels[4]).getIExpression());
        } else {
            // The pre-expression goes onto the data set just attached, not onto the table info.
            transferTableInfo.getTableInfo().getDataSet().setPreIExpression(
                                                                                ((WebReportFilterPanel) wzdPanels[4]).
                                                                                getIExpressionInfo()
            );
        }
        IStyle style = tableStylePanel.getStyle();
        // style type 1: inherit the style
        if (style.getStyleType() == 1) {
            transferTableInfo.getTableInfo().setStyleInherit(true);
        } else {
            transferTableInfo.getTableInfo().setStyleInherit(false);
            // With any style type other than 1, the style's toString text is stored and
            // inheritance is turned off.
            transferTableInfo.getTableInfo().setStyle(style.toString());
        }

        // The title always comes from the display panel in slot 1.
        transferTableInfo.setTitleObjInfo(((ReportWizardTableDisplayPanel) wzdPanels[1]).getTitleInfo());
        return transferTableInfo;
    }

    /**
     * With the chart panel the array holds 7 steps: data, display, group, summary, chart, filter,
     * style. Without it there are 6, with the filter in slot 4 and the style in slot 5. Panels are
     * added to the dialog in slot order.
     */
    protected void initialControls() {
        super.initialControls();
        rptWzdDlg.setTitle(iWizardType.getTitle());

        if (!iWizardType.setNoInsertChartPanel()) {
            wzdPanels = new IReportWizardPanelable[7];
        } else {
            wzdPanels = new IReportWizardPanelable[6];
        }

        transferTableInfo = new TransferTableInfo(new TableInfo(null, null, new Vector()));

        DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
        transferTableInfo.getTableInfo().addChild(detailInfo);

        transferTableInfo.getTableInfo().setHeaderInfo(new HeaderInfo(new Vector()));
        transferTableInfo.getTableInfo().setFooterInfo(new FooterInfo(new Vector()));
        transferTableInfo.getTableInfo().setAdvOption(new AdvanceOption());

        // The summary alignment is taken from the global report option here only; initInfo does
        // not reset it.
        transferTableInfo.getTableInfo().setAlignSummaryVertically(ReportOption.getOption().isSummaryVertically());

        wzdPanels[0] = new ReportWizardDataPanel(parentDlg, wizardtype, iWizardType, parentDataSet, parentContainer, this);
        ((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(this);

        // A status manager for the based model may carry a data set. When business logic is found
        // for it, that data set is preselected without notification. bl is kept for the web filter
        // panel below.
        IMiddleStatusManager statusManager =
                ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager((JetObject) iWizardType.getBasedModel());
        JBusinessLogic bl = null;
        if (statusManager != null && statusManager.getDataSet() != null) {
            bl = BusinessLogicTools.getBLBVByDataSet(statusManager.getDataSet());
            if (bl != null) {
                ((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(statusManager.getDataSet(), false, bl);
            }
        }

        wzdPanels[1] = new ReportWizardTableDisplayPanel(parentDlg, transferTableInfo, iWizardType);


        wzdPanels[2] = new ReportWizardTableGroupPanel(parentDlg, transferTableInfo, iWizardType);

        wzdPanels[3] = new ReportWizardTableSummaryPanel(parentDlg, transferTableInfo, iWizardType);

        ((ReportWizardTableGroupPanel) wzdPanels[2]).setWizardSummaryInfo((IWizardSummaryInfo) wzdPanels[3]);
        ((ReportWizardTableGroupPanel) wzdPanels[2]).setWizardDisplayInfo((IWizardDisplayInfo) wzdPanels[1]);

        ((ReportWizardTableSummaryPanel) wzdPanels[3]).setIWizardDisplayInfo((IWizardDisplayInfo) wzdPanels[1]);
        ((ReportWizardTableSummaryPanel) wzdPanels[3]).setIWizardGroupInfo((IWizardGroupInfo) wzdPanels[2]);

        if (!iWizardType.setNoInsertChartPanel()) {
            wzdPanels[4] = new ReportWizardChartPanel(parentDlg, wizardtype, transferTableInfo, iWizardType, this);
            wzdPanels[5] = new DhtmlFilterExpressionPanel(
                    parentDlg, new ArrayList(),
                    null, transferTableInfo.getTableInfo().getFilter(),
                    this
            );
            tableStylePanel = new WizardTableLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
            wzdPanels[6] = tableStylePanel;
        } else {
            if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
                wzdPanels[4] = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(),
                                                                            null,
                                                                            transferTableInfo.getTableInfo().
                                                                            getFilter(),
                                                                            this
                );
            } else {
                // The web filter panel receives data and a starting filter only when business
                // logic was found above; otherwise it starts empty.
                wzdPanels[4] = new WebReportFilterPanel(parentDlg);
                ((WebReportFilterPanel) wzdPanels[4]).
                        setReportWizardDialog(rptWzdDlg.uiComponentLocator.getContainer());
                if (bl != null) {
                    ((WebReportFilterPanel) wzdPanels[4]).setData(rptWzdDlg.uiComponentLocator.getContainer(), bl,
                                                                           DesignerWrapAPI.getDatabaseByRptDataSet(
                                                                                   statusManager.getDataSet()
                                                                           )
                    );
                    IExpressionInfo info = null;
                    try {
                        info = statusManager.getDataSet().getPreIExpressionWithName(false);
                    } catch (ConditionException e) {
                        // A ConditionException is only logged, and the wizard opens without a
                        // prefilled filter.
                        if (JWLog.isError(2)) {
                            JWLog.error(2, e);
                        }
                    }
                    if (info != null) {
                        // The name and display name are blanked before the existing pre-expression
                        // is shown in the panel.
                        info.setName("");//$NON-NLS-1$
                        info.setDisplayName("");//$NON-NLS-1$
                        ((WebReportFilterPanel) wzdPanels[4]).setIExpressionInfo(info);
                    }
                }

            }
            tableStylePanel = new WizardTableLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
            wzdPanels[5] = tableStylePanel;

        }
        // Both branches assign tableStylePanel, so this call cannot see null.
        tableStylePanel.setPanelMode((byte) 1);
        rptWzdDlg.setHelp("Table_Report_Wizard");

        // Null slots are skipped, and the addPanel order sets the step order.
        for (int i = 0; i < wzdPanels.length; i++) {
            if (wzdPanels[i] != null) {
                rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
            }
        }
    }


    /**
     * The data panel in slot 0 is the first active step and supplies the opening description; the
     * assert is checked only when assertions are enabled.
     */
    protected void initialPanelableListener() {
        assert(wzdPanels != null && wzdPanels.length > 0) : "Please new a wzdPanels with arrray IReportWizardPanelable in initial";
        lastListener = wzdPanels[0];
        rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
    }


    /**
     * When canLeave is false nothing happens and the dialog stays open. Otherwise the hide-detail
     * choice from the display panel is applied before the dialog closes.
     */
    protected void clickFinishBtn() {
        if (lastListener.canLeave()) {
            lastListener.leaveProcess();
            //hide Detail
            if (wzdPanels[1] != null && wzdPanels[1] instanceof
                    IWizardDisplayInfo) {
                IWizardDisplayInfo info = (IWizardDisplayInfo) wzdPanels[1];
                info.setDetailInvisible(info.isHideDetail());
            }

            isClickOk = true;
            disposeDlg();
        }
    }

    /**
     * Passes the header display infos, the detail children and the footer display infos, in that
     * order, to the inherited resizer.
     */
    private void resetTableFieldSizes(int modelDialogWidth, int modelDialogHeight) {
        resetFieldsWidthAndHeight(modelDialogWidth, modelDialogHeight,
                                  transferTableInfo.getTableInfo().getHeaderInfo().getDisplayInfos(),
                                  transferTableInfo.getTableInfo().getChildren(),
                                  transferTableInfo.getTableInfo().getFooterInfo().getDisplayInfos()
        );
    }

    public JetUDatabase getDatabase() {
        return dataSetModel.getUDatabase();
    }

    public Vector getVariableFilterResource() {
        return getTableVariableFilters(transferTableInfo.getTableInfo());
    }


    /**
     * tableObj must be a TableInfo with non-null header and footer infos, or the cast or calls
     * fail.
     */
    private Vector getTableVariableFilters(Object tableObj) {
        return getVariableFilterResource(
                ((TableInfo) tableObj).getHeaderInfo().getDisplayInfos(),
                ((TableInfo) tableObj).getChildren(),
                ((TableInfo) tableObj).getFooterInfo().getDisplayInfos()
        );
    }

    String getStyle() {
        return tableStylePanel.getStyle().toString();
    }

    /**
     * True only when a parent data set exists and the wizard is not placed in a page header, a
     * page footer or a detail panel. For example, a page-header container returns false even with
     * a parent data set.
     */
    public boolean supportInheritData() {
        if (parentDataSet != null &&
                !(parentContainer instanceof JetRptSectionPageHeader) &&
                !(parentContainer instanceof JetRptSectionPageFooter) &&
                !(parentContainer instanceof JetRptDetailPanel)) {

            return parentDataSet != null;

        }
        return false;

    }

    public boolean supportShareData() {
        return true;
    }

    public void autoAdjustSummaryInfos(boolean isShareData) {

    }

    /**
     * Called when the data panel's source changes. HDS data sets are set up through HDSTools; any
     * other data set resets the table info to empty parts.
     */
    public void wizardDataSourceChanged() {
        if (dataSetModel.isHDSDataSet()) {
            HDSTools.initHDSInfo(dataSetModel, false, transferTableInfo.getTableInfo());
        } else {
            initInfo(transferTableInfo.getTableInfo());
        }
    }

    /**
     * Clears existing children if there are any, then leaves exactly one empty detail and fresh
     * header, footer and advanced option, discarding earlier column, group and summary choices.
     */
    void initInfo(Object tableObj) {
        if (((TableInfo) tableObj).getChildren() != null) {
            ((TableInfo) tableObj).getChildren().clear();
        }
        DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
        ((TableInfo) tableObj).addChild(detailInfo);

        ((TableInfo) tableObj).setHeaderInfo(new HeaderInfo(new Vector()));
        ((TableInfo) tableObj).setFooterInfo(new FooterInfo(new Vector()));
        AdvanceOption advOpt = new AdvanceOption();
        ((TableInfo) tableObj).setAdvOption(advOpt);
    }

    /**
     * Always shows the HDS error message and returns false, whatever set and showMessage are.
     */
    public boolean canUseHDSdataset(Object set, boolean showMessage) {
        ShowMessageDialog.showMessageDialog(
                parentDlg,
                JDesgResource.getMessage("WZD_ERR_HDSDATA")
        );
        return false;
    }

    /**
     * Asks StyleFactory for the style with index 4.
     */
    protected IStyle createReportStyle() {
        return StyleFactory.getInstance().getStyle(4);
    }

}
