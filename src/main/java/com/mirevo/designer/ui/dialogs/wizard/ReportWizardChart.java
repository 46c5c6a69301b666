/*
 * Runs a tabbed chart wizard that either builds a new chart or reformats an existing one, and
 * turns the choices made in its panels into a report chart object. Tab 0 picks the data source and
 * tells the chart data panel when it changes. Changing the chart type notifies the data, options
 * and style panels. Moving between tabs goes through panelChanged, which asks the current panel
 * whether it can be left and the target whether it can be entered, and checks the chart data
 * before the style tab opens. Finishing checks chart types, values and the category/series
 * combination before finishOKAction; getRptObject then rebuilds the definition from the panels and
 * assembles the chart. To edit an existing chart, the platform must be set before setProperties or
 * setJetChartStyle, which read it.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import chart.ChartDefinition;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartPlatformProperties;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.chart.wizard.ReportWizardChartDataSourcePanel;
import com.mirevo.designer.ui.dialogs.chart.wizard.ReportWizardChartOptionsFormatPanel;
import com.mirevo.designer.ui.dialogs.chart.wizard.ReportWizardChartTypeFormatPanel;
import com.mirevo.designer.ui.dialogs.chart.wizard.WizardChartStylePanel;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.style.StyleFactory;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.WebReportFilterPanel;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.ireport.IReport;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.JetRptTitleTextField;
import jet.report.chart.JetChartCreateInfos;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * The wizard is also the filter resource for its own filter panel and listens for data source
 * support questions from the data panel.
 */
public class ReportWizardChart extends AbstractReportWizard implements IFilterResource, IWizardDataSourceSupport {
    /**
     * Chart type tree; the data, options and style panels are registered as its observers and
     * follow its type changes.
     */
    protected ReportWizardChartTypeFormatPanel chartTypePanel;
    /**
     * Central panel: most validation, definition collection, group infos and title info in this
     * class are read from it.
     */
    protected ReportWizardChartDataSourcePanel chartDataPanel;
    protected ReportWizardChartOptionsFormatPanel chartOptionsPanel;
    protected WizardChartStylePanel chartStylePanel;
    /**
     * Created only for a new chart outside web report and LC environments; getRptObject and
     * getVariableFilterResource read it under the same test.
     */
    protected DhtmlFilterExpressionPanel filterPanel;
    /**
     * Created only for a new chart in web report or LC environments; its expression info is put on
     * the created dataset in getRptObject.
     */
    protected WebReportFilterPanel webRptFilterPanel;
    /**
     * Set to 5 by every constructor; setFilter also forwards a new value to the chart data panel.
     */
    protected int filter;
    /**
     * Result of the latest buildCreateInfos call, whether from finishOKAction in format mode or
     * from getRptObject; exposed by getCreateInfos.
     */
    private JetChartCreateInfos createInfos;
    /**
     * Chart being edited; stays null unless the third constructor or setJetChartPlatform sets it,
     * yet setProperties, setJetChartStyle and format-mode finishing dereference it.
     */
    private JetRptChartPlatform chartPlatform;

    public ReportWizardChart(Container parent, IWizardType iwizardtype) {
        super(parent, (byte) 3, null, iwizardtype);

        chartPlatform = null;

        filter = 5;
    }

    /**
     * Binds the wizard to a given dataset and parent object instead of leaving them unset.
     */
    public ReportWizardChart(Container parent, IWizardType iwizardtype, JetRptDataSet jetrptdataset, Object parentObject) {
        super(parent, (byte) 3, null, iwizardtype, jetrptdataset, parentObject);

        chartPlatform = null;
        filter = 5;
    }

    /**
     * For editing a placed chart: the dataset and parent object are taken from the chart's parent,
     * and the chart itself is kept in chartPlatform.
     */
    public ReportWizardChart(Container parent, IWizardType iwizardtype, JetRptChartPlatform jetrptchartplatform) {
        super(parent, (byte) 3, null, iwizardtype,
                DesignerWrapAPI.getRptDataSetByRptObject((JetObject) jetrptchartplatform.getParent()),
                jetrptchartplatform.getParent());

        chartPlatform = null;
        filter = 5;

        chartPlatform = jetrptchartplatform;

        DesignerWrapAPI.getRptDataSetByRptObject(jetrptchartplatform);
    }

    /**
     * Builds every panel, adds them as tabs in array order, preselects the data source if one can
     * be found, and links all panels to one shared empty ChartDefinition.
     */
    protected void initialControls() {
        super.initialControls();

        rptWzdDlg.setTitle(iWizardType.getTitle());

        if (iWizardType.isFormat()) {
            rptWzdDlg.setHelp("Chart_Format");
        } else {
            rptWzdDlg.setHelp("Chart_Report_Wizard");
        }

        // Format mode leaves out the filter tab, so options and style move up to indexes 3 and 4
        // and the array holds 5 panels instead of 6.
        if (iWizardType.isFormat()) {
            wzdPanels = new IReportWizardPanelable[5];
        }

        else {
            wzdPanels = new IReportWizardPanelable[6];
        }

        // Index 0 is always the data source panel; initialPanelableListener relies on this when
        // choosing the first current panel.
        wzdPanels[0] = new ReportWizardDataPanel(parentDlg, wizardtype, iWizardType, parentDataSet, parentContainer,
                this);

        chartTypePanel = new ReportWizardChartTypeFormatPanel(parentDlg);

        wzdPanels[1] = chartTypePanel;

        chartDataPanel = new ReportWizardChartDataSourcePanel(parentDlg, iWizardType);

        wzdPanels[2] = chartDataPanel;

        if (iWizardType.isFormat()) {
            chartOptionsPanel = new ReportWizardChartOptionsFormatPanel(parentDlg, iWizardType, dataSetModel);

            wzdPanels[3] = chartOptionsPanel;

            chartStylePanel = new WizardChartStylePanel(parentDlg, iWizardType, style);

            wzdPanels[4] = chartStylePanel;
        } else {
            // Desktop designer uses the expression filter panel; web report or LC environments use
            // the web filter panel, which is filled from the based model's dataset when possible.
            if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
                filterPanel = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(), null, null, this);

                wzdPanels[3] = filterPanel;
            } else {
                webRptFilterPanel = new WebReportFilterPanel(parentDlg);

                webRptFilterPanel.setReportWizardDialog(rptWzdDlg.d.getContainer());

                wzdPanels[3] = webRptFilterPanel;

                IMiddleStatusManager imiddlestatusmanager = ReportsetsMiddleStatusManager.getManager()
                        .getMiddleStatusManager((JetObject) iWizardType.getBasedModel());

                // Without a middle status manager or its dataset there is nothing to load, so the
                // web filter panel stays empty.
                if (imiddlestatusmanager == null || imiddlestatusmanager.getDataSet() == null) {
                    ;
                }

                else {
                    JBusinessLogic jbusinesslogic = BusinessLogicTools
                            .getBLBVByDataSet(imiddlestatusmanager.getDataSet());

                    // With no business logic view for the dataset, the filter panel is given
                    // neither data nor an expression.
                    if (jbusinesslogic == null) {
                        ;
                    }

                    else {
                        ((WebReportFilterPanel) wzdPanels[3]).setData(rptWzdDlg.d.getContainer(), jbusinesslogic,
                                DesignerWrapAPI.getDatabaseByRptDataSet(imiddlestatusmanager.getDataSet()));

                        Object expressionInfo = null;

                        // A ConditionException while reading the dataset's existing pre-expression
                        // is only logged; the panel then gets no initial expression.
                        try {
                            expressionInfo = imiddlestatusmanager.getDataSet().getPreIExpressionWithName(false);
                        } catch (ConditionException conditionexception) {
                            if (JWLog.isError(2)) {
                                JWLog.error(2, conditionexception);
                            }
                        }

                        // The existing expression's name and display name are emptied before the
                        // panel receives it.
                        if (expressionInfo != null) {
                            ((IExpressionInfo) expressionInfo).setName("");

                            ((IExpressionInfo) expressionInfo).setDisplayName("");

                            ((WebReportFilterPanel) wzdPanels[3]).setIExpressionInfo((IExpressionInfo) expressionInfo);
                        }
                    }
                }
            }

            chartOptionsPanel = new ReportWizardChartOptionsFormatPanel(parentDlg, iWizardType, dataSetModel);

            wzdPanels[4] = chartOptionsPanel;

            chartStylePanel = new WizardChartStylePanel(parentDlg, iWizardType, style);

            wzdPanels[5] = chartStylePanel;
        }

        int i;

        // The loop bound repeats the 5/6 choice above, so every created panel becomes a tab in
        // index order.
        for (i = 0; i < (iWizardType.isFormat() ? 5 : 6); i++) {
            rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
        }

        ((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(chartDataPanel);

        // The data source tab is preselected only when the based model resolves to a dataset that
        // has a business logic view; otherwise no selection is made.
        IMiddleStatusManager imiddlestatusmanager1 = ReportsetsMiddleStatusManager.getManager()
                .getMiddleStatusManager((JetObject) iWizardType.getBasedModel());

        if (imiddlestatusmanager1 == null || imiddlestatusmanager1.getDataSet() == null) {
            ;
        }

        else {
            JBusinessLogic jbusinesslogic1 = BusinessLogicTools.getBLBVByDataSet(imiddlestatusmanager1.getDataSet());

            if (jbusinesslogic1 == null) {
                ;
            }

            else {
                ((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(imiddlestatusmanager1.getDataSet(), false,
                        jbusinesslogic1);
            }
        }

        // One empty definition is given to the type, data and style panels so they start from the
        // same state; the options panel gets null properties, meaning no stored chart settings.
        ChartDefinition chartdefinition = new ChartDefinition();

        chartOptionsPanel.setProperties(null, null);

        chartTypePanel.setChartDefinition(chartdefinition);

        chartTypePanel.rebuildTree();

        chartDataPanel.setChartDefinition(chartdefinition);

        chartDataPanel.buildDataPanel(false);

        chartOptionsPanel.setEnabledCkBox(chartdefinition);

        chartStylePanel.setChartDefinition(chartdefinition);

        // After this, any change of chart type in the tree reaches the data, options and style
        // panels.
        chartTypePanel.addIChartTypeChangedObserver(chartDataPanel);

        chartTypePanel.addIChartTypeChangedObserver(chartOptionsPanel);

        chartTypePanel.addIChartTypeChangedObserver(chartStylePanel);
    }

    /**
     * Makes the data source panel the current panel and shows its description; the array must have
     * been filled by initialControls first.
     */
    protected void initialPanelableListener() {
        assert wzdPanels != null && wzdPanels.length > 0 : "Please new a wzdPanels with array IReportWizardPanelable in initial";

        lastListener = wzdPanels[0];

        rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
    }

    /**
     * Cancelling restores the data panel's default category and series info before the dialog
     * closes; windowClosing does the same for the window close button.
     */
    protected void clickCancelBtn() {
        chartDataPanel.resumeDefaultCategoryInfoAndSeriesInfo();

        super.clickCancelBtn();
    }

    public void windowClosing(WindowEvent windowevent) {
        chartDataPanel.resumeDefaultCategoryInfoAndSeriesInfo();

        super.windowClosing(windowevent);
    }

    /**
     * The current panel must agree to be left and run its leave step before any checks; the checks
     * then run in order: chart types, primary and secondary values, then the category/series
     * combination.
     */
    protected void clickFinishBtn() {
        if (!lastListener.canLeave()) {
            return;
        }

        // For a new chart, the data panel's illegal-category popup is switched off during its
        // leave step and switched back on at the end, whatever the outcome.
        if (lastListener == chartDataPanel && !iWizardType.isFormat()) {
            chartDataPanel.isPopIllegalCategoryMessage = false;
        }

        lastListener.leaveProcess();

        if (!chartTypePanel.hasTypes()) {
            ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("REPORT_WIZARD_CHART_MESSAGE3"));
        } else if (!chartDataPanel.hasPrimaryValues() || !chartDataPanel.hasSecondaryValues()) {
            ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("REPORT_WIZARD_CHART_MESSAGE2"));

            rptWzdDlg.tabbedPane.setSelectedComponent(chartDataPanel.getPanel());
        } else {
            // Finishing is allowed when a category is set, when there is no category and no
            // summary, or when there is neither category nor series under summary; only a series
            // without a category under summary is rejected with MESSAGE1.
            if (chartDataPanel.getCategory() != null) {
                finishOKAction();
            } else if (chartDataPanel.getCategory() == null && !chartDataPanel.isSummary()) {
                finishOKAction();
            } else if (chartDataPanel.getCategory() == null && chartDataPanel.getSeries() == null
                    && chartDataPanel.isSummary()) {
                finishOKAction();
            } else {
                ShowMessageDialog.showMessageDialog(parentDlg,
                        JDesgResource.getMessage("REPORT_WIZARD_CHART_MESSAGE1"));
            }
        }

        if (lastListener == chartDataPanel && !iWizardType.isFormat()) {
            chartDataPanel.isPopIllegalCategoryMessage = true;
        }
    }

    /**
     * Collects the data panel into a fresh definition; if the panel reports errors or collection
     * fails, the user is sent back to the data tab and the wizard stays open.
     */
    protected void finishOKAction() {
        ChartDefinition chartdefinition = new ChartDefinition();

        if (chartDataPanel.isNoError() && chartDataPanel.collectComponentInfo(chartdefinition, true)) {
            // Format mode applies the definition to the existing chart: realtime and motion bar
            // settings are installed against chartPlatform and createInfos is built before the
            // bubble and mismatch checks.
            if (iWizardType.isFormat()) {
                chartDataPanel.installRealtime(chartdefinition);

                chartDataPanel.installMotionBar(chartdefinition, chartPlatform);

                createInfos = buildCreateInfos(chartdefinition);

                chartDataPanel.setChartDefinition(chartdefinition);

                chartDataPanel.needRemoveError = false;

                // A failed bubble check shows a message and returns before the superclass finish,
                // so the dialog stays open.
                if (!chartDataPanel.checkBubble()) {
                    ShowMessageDialog.showMessageDialog(parentDlg,
                            JDesgResource.getMessage("CHART_BUBBLE_ERROR_MSG"));

                    return;
                }

                // If fields no longer match, finishing needs confirmation; an OK_OPTION result
                // continues. Unmatched data is removed only for bullet charts. If the user
                // declines, the wizard stays open.
                if (chartDataPanel.removeWarning) {
                    if (ShowMessageDialog.showConfirmDialog(parentDlg,
                            JDesgResource.getMessage("IGNORE_UN_MATCH_FIELDS_CLICKOK_CANCEL"),
                            JDesgResource.getMessage("WARNING"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                        if (DesignerWrapAPI.isBulletChart(chartdefinition)) {
                            chartDataPanel.removeUnMatchData(chartdefinition);
                        }

                        super.clickFinishBtn();
                    }
                }

                else {
                    super.clickFinishBtn();
                }
            } else {
                // A new chart needs only the bubble check before finishing.
                if (!chartDataPanel.checkBubble()) {
                    ShowMessageDialog.showMessageDialog(parentDlg,
                            JDesgResource.getMessage("CHART_BUBBLE_ERROR_MSG"));

                    return;
                }

                super.clickFinishBtn();
            }
        } else {
            rptWzdDlg.tabbedPane.setSelectedComponent(chartDataPanel.getPanel());
        }
    }

    /**
     * Category, series and motion group infos come from the data panel; getRptObject copies each
     * one that is not null onto the new chart.
     */
    public GroupInfo getCategoryGroupInfo() {
        return chartDataPanel.getCategoryGroupInfo();
    }

    public GroupInfo getSeriesGroupInfo() {
        return chartDataPanel.getSeriesGroupInfo();
    }

    public GroupInfo getMotionGroupInfo() {
        return chartDataPanel.getMotionGroupInfo();
    }

    /**
     * Builds the chart to insert after OK, using a definition collected again from the panels
     * rather than the one from finishOKAction; it also overwrites createInfos through
     * buildCreateInfos.
     */
    public JRObjectTemplate getRptObject() throws ConditionException {
        assert isClickOk : "You should call this method after click ok button";

        ChartDefinition chartdefinition = new ChartDefinition();

        // Throwaway platform that only receives the motion bar install; the returned chart is the
        // one constructed from the create infos below.
        JetRptChartPlatform jetrptchartplatform = new JetRptChartPlatform();

        chartDataPanel.collectComponentInfo(chartdefinition, true);

        chartDataPanel.installRealtime(chartdefinition);

        chartDataPanel.installMotionBar(chartdefinition, jetrptchartplatform);

        JetChartCreateInfos jetchartcreateinfos = buildCreateInfos(chartdefinition);

        // Uses the same environment test as initialControls: the expression filter is pruned of
        // invalid nodes and set on the create infos, while the web filter becomes the dataset's
        // pre-expression.
        if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
            filterPanel.delInvalidExpNodes(true);

            jetchartcreateinfos.setExpression(filterPanel.getIExpression());
        }

        else {
            jetchartcreateinfos.getDataset().setPreIExpression(webRptFilterPanel.getIExpressionInfo());
        }

        JetRptChartPlatform jetrptchartplatform1 = new JetRptChartPlatform(jetchartcreateinfos);

        DisplayFieldInfo displayfieldinfo = getTitleInfo();

        // With a title defined, a title text field is created from it and linked both ways: set on
        // the chart and marked as belonging to it.
        if (displayfieldinfo != null) {
            JetRptTitleTextField jetrpttitletextfield = (JetRptTitleTextField) (Object) ObjectLogicFactory
                    .getSimpleComponentLogic().createField(displayfieldinfo);

            jetrptchartplatform1.setTitleObject(jetrpttitletextfield);

            jetrpttitletextfield.setBelongTo(jetrptchartplatform1);
        }

        // The new chart does not inherit data; it is bound directly to the dataset chosen in
        // buildCreateInfos.
        jetrptchartplatform1.dataInherit.set(false);

        jetrptchartplatform1.dataSet.setObject(jetchartcreateinfos.getDataset());

        if (getCategoryGroupInfo() != null) {
            jetrptchartplatform1.setCagegoryGroupInfo(getCategoryGroupInfo());
        }

        if (getSeriesGroupInfo() != null) {
            jetrptchartplatform1.setSeriesGroupInfo(getSeriesGroupInfo());
        }

        if (getMotionGroupInfo() != null) {
            jetrptchartplatform1.setMotionGroupInfo(getMotionGroupInfo());
        }

        // Platform options are collected before the children are created; paper settings are
        // applied after afterWholeBuild, and the paper is then told its definition changed.
        chartOptionsPanel.collectPlatformInfo(jetrptchartplatform1);

        jetrptchartplatform1.createChildren();

        jetrptchartplatform1.afterWholeBuild();

        applyPaperProperties(jetrptchartplatform1);

        jetrptchartplatform1.getPaper().definitionChanged();

        return jetrptchartplatform1;
    }

    /**
     * Format mode returns the style panel's format style; a new chart gets its plain style.
     */
    public IStyle getStyle() {
        if (iWizardType.isFormat()) {
            return chartStylePanel.getFormatStyle();
        }

        return chartStylePanel.getStyle();
    }

    /**
     * Copies the legend flag and the paper's axis, wall, floor and per-axis grid flags from the
     * options panel. When the legend is hidden, the paper's x, y, width and height are all set to
     * 0 first.
     */
    private void applyPaperProperties(JetRptChartPlatform jetrptchartplatform) {
        if (!chartOptionsPanel.getPlatformProperties().isShowLegend()) {
            jetrptchartplatform.getPaper().x.set(0);

            jetrptchartplatform.getPaper().y.set(0);

            jetrptchartplatform.getPaper().width.set(0);

            jetrptchartplatform.getPaper().height.set(0);
        }

        jetrptchartplatform.showLegend.set(chartOptionsPanel.getPlatformProperties().isShowLegend());

        jetrptchartplatform.getPaper().showAxisX
                .set(chartOptionsPanel.getPaperProperties().isShowAxisX());

        jetrptchartplatform.getPaper().showAxisY
                .set(chartOptionsPanel.getPaperProperties().isShowAxisY());

        jetrptchartplatform.getPaper().showAxisY2
                .set(chartOptionsPanel.getPaperProperties().isShowAxisY2());

        jetrptchartplatform.getPaper().showAxisZ
                .set(chartOptionsPanel.getPaperProperties().isShowAxisZ());

        jetrptchartplatform.getPaper().showWall
                .set(chartOptionsPanel.getPaperProperties().isShowWall());

        jetrptchartplatform.getPaper().showFloor
                .set(chartOptionsPanel.getPaperProperties().isShowFloor());

        jetrptchartplatform.getPaper().axisX.showGrid.set(
                chartOptionsPanel.getPaperProperties().getAxisXProperties().isShowGrid());

        jetrptchartplatform.getPaper().axisY.showGrid.set(
                chartOptionsPanel.getPaperProperties().getAxisYProperties().isShowGrid());

        jetrptchartplatform.getPaper().axisY2.showGrid.set(
                chartOptionsPanel.getPaperProperties().getAxisY2Properties().isShowGrid());

        jetrptchartplatform.getPaper().axisZ.showGrid.set(
                chartOptionsPanel.getPaperProperties().getAxisZProperties().isShowGrid());
    }

    /**
     * Returns true only when the requested panel was really entered; on false, the selected tab is
     * reset to the current or data panel.
     */
    protected boolean panelChanged(IReportWizardPanelable ireportwizardpanelable) {
        boolean changed = true;
        boolean leftDataPanel = false;
        // True when the move does not start from the data panel; validateChartData uses it to
        // decide whether to warn about a missing category.
        if (lastListener != chartDataPanel) {
            leftDataPanel = true;
        }

        // A null target is refused before the current panel is asked to leave, so no leave step
        // runs.
        if (ireportwizardpanelable == null) {
            return false;
        }

        // If the current panel refuses to leave, it becomes the target and changed is false, so
        // its tab is reselected without running its enter step again.
        if (lastListener.canLeave()) {
            lastListener.leaveProcess();
        } else {
            ireportwizardpanelable = lastListener;

            changed = false;
        }

        // A panel that cannot be entered sends the user back to the data tab, which becomes the
        // current panel.
        if (!ireportwizardpanelable.canEnter()) {
            ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("REPORT_WIZARD_CHART_MESSAGE2"));

            rptWzdDlg.tabbedPane.setSelectedComponent(chartDataPanel.getPanel());
            lastListener = chartDataPanel;

            changed = false;
        } else if (ireportwizardpanelable == chartStylePanel) {
            if (validateChartData(leftDataPanel)) {
                if (changed) {
                    ireportwizardpanelable.enterProcess();

                    rptWzdDlg.setPanelDescription(ireportwizardpanelable.getPanelDescription());
                }

                lastListener = ireportwizardpanelable;
                rptWzdDlg.tabbedPane.setSelectedComponent(ireportwizardpanelable.getPanel());
                // The style list selection is set up even when the move was refused and the style
                // tab is only being reselected.
                chartStylePanel.initListStyleSelectedItem();

            } else {
                // In format mode, leaving the data panel with invalid data marks the unmatched
                // fields with the popup briefly allowed, then turns the popup off again.
                if (lastListener == chartDataPanel && iWizardType.isFormat()) {
                    chartDataPanel.isPopIllegalCategoryMessage = true;

                    chartDataPanel.markUnMatchData(true);

                    chartDataPanel.isPopIllegalCategoryMessage = false;
                }

                rptWzdDlg.tabbedPane.setSelectedComponent(chartDataPanel.getPanel());
                lastListener = chartDataPanel;

                changed = false;
            }
        } else {
            if (changed) {
                ireportwizardpanelable.enterProcess();

                rptWzdDlg.setPanelDescription(ireportwizardpanelable.getPanelDescription());
            }

            lastListener = ireportwizardpanelable;

            rptWzdDlg.tabbedPane.setSelectedComponent(ireportwizardpanelable.getPanel());
        }

        return changed;
    }

    /**
     * Collects a trial definition with popups and error removal disabled, so collecting itself
     * shows nothing. It hands the result to the style panel and then turns both flags back on. New
     * charts pass true as the second argument and format mode passes false.
     */
    private boolean validateChartData(boolean checkCategory) {
        ChartDefinition chartdefinition = new ChartDefinition();

        chartDataPanel.isPopIllegalCategoryMessage = false;
        chartDataPanel.needRemoveError = false;

        boolean collected = chartDataPanel.collectComponentInfo(chartdefinition, !iWizardType.isFormat());

        chartStylePanel.setChartDefinition(chartdefinition);

        chartDataPanel.isPopIllegalCategoryMessage = true;
        chartDataPanel.needRemoveError = true;

        // The missing-category warning does not block the move; the return value depends only on
        // collection.
        if (checkCategory && (chartDataPanel.isBLModel() || chartDataPanel.isAllConstantValue())
                && chartDataPanel.getCategory() == null) {
            ShowMessageDialog.showMessageDialog(parentDlg,
                    JDesgResource.getLabel("Format_Chart_Dialog_msg0"));
        }

        // Both branches return the collection result; the bullet branch only adds a message when a
        // failed collection also fails the bullet check.
        if (!collected && chartDataPanel.isWithBulletType()) {
            if (!chartDataPanel.checkBulletType()) {
                ShowMessageDialog.showMessageDialog(parentDlg,
                        JDesgResource.getMessage("REPORT_WIZARD_CHART_MESSAGE2"));
            }

            return collected;
        } else {
            return collected;
        }
    }

    public int getFilter() {
        return filter;
    }

    /**
     * Keeps the wizard and the data panel in step on the same filter value.
     */
    public void setFilter(int i) {
        filter = i;

        chartDataPanel.setFilter(i);
    }

    /**
     * Loads an existing chart into every panel. The panels get the instance returned by
     * getCopyInstance, not the caller's definition. chartPlatform must already be set, because its
     * dataInherit flag and styling are read here.
     */
    public void setProperties(ChartPlatformProperties chartplatformproperties,
            ChartCoordinatePaperProperties chartcoordinatepaperproperties, ChartDefinition chartdefinition,
            JetRptDataSet jetrptdataset) {
        assert chartdefinition != null
                && jetrptdataset != null : "You should set a not null ChartDefinition";

        ChartDefinition chartdefinition1 = chartdefinition.getCopyInstance();

        EDataSetModel edatasetmodel = new EDataSetModel();

        // A dataset of resource type 2 is modelled through its business logic view; any other type
        // is modelled as a plain queriable found by data source and query name.
        if (jetrptdataset != null) {
            if (jetrptdataset.getDataResourceType() == 2) {
                edatasetmodel.setBusinessLogic(
                        BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI
                                .getQueriableByResourceName(jetrptdataset.getDataSourceName(), jetrptdataset.getQueryName()),
                                jetrptdataset));
            } else {
                edatasetmodel.setUQueriable(
                        DesignerWrapAPI.getQueriableByResourceName(jetrptdataset.getDataSourceName(), jetrptdataset.getQueryName()));
            }
        }

        // When neither path produced a database, the model is rebuilt from the dataset itself.
        if (edatasetmodel.getUDatabase() == null) {
            edatasetmodel = new EDataSetModel(jetrptdataset);
        }

        chartDataPanel.setDataSetModel(edatasetmodel);

        ((ReportWizardDataPanel) wzdPanels[0]).setDataSetModel(edatasetmodel);

        ((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem(jetrptdataset, chartPlatform.dataInherit.get());

        chartStylePanel.setChartPlatform(chartPlatform);

        chartTypePanel.setChartDefinition(chartdefinition1);

        chartTypePanel.rebuildTree();

        chartDataPanel.setChartDefinition(chartdefinition1);

        chartDataPanel.setBDataInherit(chartPlatform.dataInherit.get());

        Map y1Datasets = chartdefinition1.getY1Datasets();

        Map y2Datasets = chartdefinition1.getY2Datasets();
        boolean multipleDatasets = false;

        // Exactly one Y1 dataset and no Y2 dataset gives false; any other count, for example 1 Y1
        // plus 1 Y2, or none at all, makes the data panel build its multiple-dataset layout.
        if (!(y1Datasets.keySet().size() + y2Datasets.keySet().size() == 1 && y2Datasets.keySet().size() == 0)) {
            multipleDatasets = true;
        }

        chartDataPanel.buildDataPanel(multipleDatasets);

        chartOptionsPanel.setProperties(chartplatformproperties, chartcoordinatepaperproperties);

        chartOptionsPanel.setEnabledCkBox(chartdefinition1);

        chartOptionsPanel.setTitles(chartPlatform);

        chartTypePanel.addIChartTypeChangedObserver(chartDataPanel);

        chartTypePanel.addIChartTypeChangedObserver(chartOptionsPanel);

        chartTypePanel.addIChartTypeChangedObserver(chartStylePanel);

        // Editing opens on the data tab rather than the first tab.
        rptWzdDlg.tabbedPane.setSelectedComponent(chartDataPanel.getPanel());
        rptWzdDlg.setTitle(JDesgResource.getLabel("ChartWizard"));
    }

    /**
     * Must run before setProperties and setJetChartStyle, which read chartPlatform; it also loads
     * the chart's category, series and motion group infos into the data panel.
     */
    public void setJetChartPlatform(JetRptChartPlatform jetrptchartplatform, IReport ireport) {
        chartPlatform = jetrptchartplatform;

        chartOptionsPanel.setJetChartPlatform(jetrptchartplatform, ireport);

        chartDataPanel.setJetChartPlatform(jetrptchartplatform);

        chartDataPanel.setCategoryGroupInfo(jetrptchartplatform.getCategoryGropInfo());

        chartDataPanel.setSeriesGroupInfo(jetrptchartplatform.getSeriesGropInfo());

        chartDataPanel.setMotionGroupInfo(jetrptchartplatform.getMotionGropInfo());
    }

    /**
     * Selects the saved style name and its inherit flag in the style panel.
     */
    public void setJetChartStyle() {
        chartStylePanel.selectStyleByName(
                chartPlatform.styleInherit.booleanValue(),
                chartPlatform.styleName.get());
    }

    public JetChartCreateInfos getCreateInfos() {
        return createInfos;
    }

    public Hashtable getChartOptionDataPanelProperties() {
        return chartOptionsPanel.getChartOptionDataPanelProperties();
    }

    public ChartPlatformProperties getChartPlatformProperties() {
        return chartOptionsPanel.getPlatformProperties();
    }

    public ChartCoordinatePaperProperties getPaperProperties() {
        return chartOptionsPanel.getPaperProperties();
    }

    /**
     * Marks the definition as business-logic data when the data panel uses that model. It then
     * checks whether the panel's uncreated dataset is one of the current report datasets, compared
     * by reference. The result is stored in createInfos and also returned.
     */
    private JetChartCreateInfos buildCreateInfos(ChartDefinition chartdefinition) {
        chartdefinition.setBVData(chartDataPanel.isBLModel());

        Hashtable titles = chartOptionsPanel.getTitles();

        JetRptDataSet jetrptdataset = chartDataPanel.getRptDataSet(false);

        String dataSetIds[] = DataInfo.getCurDataSets().getDataSetIds();

        boolean isCurrentDataSet = false;

        // A null id array counts as not found, so a created dataset is used.
        if (dataSetIds != null) {
            for (int i = 0; i < dataSetIds.length; i++) {
                JetRptDataSet jetrptdataset1 = DataInfo.getCurDataSets().getDataSet(dataSetIds[i]);

                if (jetrptdataset1 != jetrptdataset) {
                    continue;
                }

                isCurrentDataSet = true;

                jetrptdataset = jetrptdataset1;

                break;
            }
        }

        // Found and of a type other than 2 when the wizard needs a new dataset: a created one is
        // used. Found in any other case: the existing dataset is reused. Not found: a created
        // dataset is used.
        if (isCurrentDataSet) {
            if (iWizardType.isNeedCreateDataSet() && jetrptdataset.getDataResourceType() != 2) {

                createInfos = new JetChartCreateInfos(chartdefinition, chartDataPanel.getRptDataSet(true),
                        titles, null);
            } else {
                createInfos = new JetChartCreateInfos(chartdefinition, jetrptdataset, titles, null);
            }
        } else {
            createInfos = new JetChartCreateInfos(chartdefinition, chartDataPanel.getRptDataSet(true),
                    titles, null);
        }

        return createInfos;
    }

    /**
     * Returns an empty Vector until the data panel has both primary and secondary values;
     * otherwise it collects a definition and lists filter resources for the panel's dataset.
     */
    public Vector getVariableFilterResource() {
        if (!chartDataPanel.hasPrimaryValues() || !chartDataPanel.hasSecondaryValues()) {
            return new Vector();
        }

        ChartDefinition chartdefinition = new ChartDefinition();

        chartDataPanel.collectComponentInfo(chartdefinition, true);

        filterPanel.setDataSet(chartDataPanel.getRptDataSet(false));

        return ObjectLogicResourceAPI
                .getRNForRLFilterByCCLogic(chartDataPanel.getRptDataSet(false), chartdefinition, false);
    }

    /**
     * True only when enabled and the parent container is bound to a section data container; every
     * other case shows the same error and returns false. The source argument is not read.
     */
    public boolean canUseHDSdataset(Object source, boolean enabled) {
        if (enabled) {
            if (isBoundToSectionContainer(parentContainer)) {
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

    // True when the object's bound data container is a section.
    private boolean isBoundToSectionContainer(Object container) {
        if (container == null || !(container instanceof JetRptObject)) {
            return false;
        }

        JetRptObject jetrptobject = (JetRptObject) container;

        JetRptDataContainer jetrptdatacontainer = ObjectLogicFactory.getDataContainerLogic()
                .getBindDataContainer(jetrptobject);

        if (jetrptdatacontainer != null && (jetrptdatacontainer instanceof JetRptSectionObject)) {
            return true;
        }
        return false;
    }

    /**
     * True only when a parent dataset exists and the parent container is not a page header, page
     * footer or detail panel.
     */
    public boolean supportInheritData() {
        return !(parentDataSet == null || (parentContainer instanceof JetRptSectionPageHeader)
                || (parentContainer instanceof JetRptSectionPageFooter)
                || (parentContainer instanceof JetRptDetailPanel)) && parentDataSet != null;
    }

    public boolean supportShareData() {
        return true;
    }

    protected IStyle createReportStyle() {
        return StyleFactory.getInstance().getStyle(8);
    }

    /**
     * getRptObject turns a title info that is not null into the chart's title text field.
     */
    public DisplayFieldInfo getTitleInfo() {
        return this.chartDataPanel.getTitleInfo();
    }
}
