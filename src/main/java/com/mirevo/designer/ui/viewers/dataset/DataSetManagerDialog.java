/*
 * Runs a dialog for editing a report's data sets, where a list panel, a data panel and a filter
 * panel all react to the selected data set. The constructor wraps each report data set in a
 * DataSetInfo subtype and wires the list panel so that a selection change reaches the data panel,
 * the active filter panel and this dialog. OK and Apply run applyChanges, which reads the filter
 * from the active panel into each entry and then adds, updates or removes data sets in the report
 * according to each entry's status. Cancel only closes the dialog. The environment test picks
 * which of the two filter panels is built and used.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterExpressionPanel;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.WebReportFilterPanel;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.dataengine.api.DSException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.ireport.IReport;
import jet.reportLogic.builder.ActionBuilderException;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptOnDemandDataSet;
import jet.reportset.JetRptQueryDataSet;

public class DataSetManagerDialog extends CommonContainer implements ActionListener, IDataSetItemChangedListener {

    private JButton okButton;
    private JButton cancelButton;
    private JButton applyButton;
    private JDialog dialog = null;
    private DataSetDataPanel dataPanel = null;
    /**
     * Declared as the interface type, but initDataSets casts it to DataSetListPanel to select the
     * first entry, so it must stay that class.
     */
    private IDataSetItemsListener listPanel = null;
    private JetRptDataSets dataSets = null;
    /**
     * Holds one DataSetInfo per report data set, in the order of getDataSetIds. After a successful
     * apply it is replaced by only the entries that were added or updated.
     */
    private Vector dataSetInfos = new Vector(5);
    private ViewMediator viewMediator = null;
    private JPanel filterPanel;
    private Vector dataSetList = new Vector(5);
    private DataSetFilterExpressionPanel filterExpressionPanel = null;
    private WebReportFilterPanel webFilterPanel = null;
    /**
     * Read once in the constructor; exactly one of filterExpressionPanel and webFilterPanel is
     * built, so the other stays null.
     */
    private boolean lcEnv = false;

    public DataSetManagerDialog(Container parent, JetRptDataSets rptSets, ViewMediator viewMediator) {
        super(parent);
        lcEnv = ReportCapability.isLcEnv();
        // initComponents runs before dataSets is assigned, so it must not read dataSets.
        // initDataSets needs the list, data and filter panels that it builds.
        initComponents();
        this.dataSets = rptSets;
        this.viewMediator = viewMediator;
        initDataSets();

    }

    private void initComponents() {
        dialog = d.getDialog();
        okButton = (JButton) d.getElement("okBtn");
        cancelButton = (JButton) d.getElement("cancelBtn");
        applyButton = (JButton) d.getElement("applyBtn");
        JTabbedPane dataTab = (JTabbedPane) d.getElement("tabbedPane");
        JPanel container = (JPanel) d.getElement("dataListPanel");
        listPanel = new DataSetListPanel();
        listPanel.setContainerParent(dialog);
        // Only this dialog listens at this point; the data panel and the filter panel are
        // registered in initDataSets after the entries are set.
        listPanel.addDataSetItemChangedListener(this);

        container.setLayout(new java.awt.BorderLayout());
        container.add(listPanel.getComponent(), BorderLayout.CENTER);

        container = (JPanel) d.getElement("tabbedPane.dataPanel");
        container.setLayout(new java.awt.BorderLayout());
        dataPanel = new DataSetDataPanel(dialog);
        container.add(dataPanel.getMainPanel(), BorderLayout.CENTER);

        filterPanel = (JPanel) d.getElement("tabbedPane.filterPanel");
        filterPanel.setLayout(new java.awt.BorderLayout());
        filterPanel.setOpaque(true);
        filterPanel.setBackground(Color.red);

        // Every later branch on the environment must pick the same panel, because the panel that
        // was not built is null.
        if (lcEnv) {
            webFilterPanel = new WebReportFilterPanel(dialog);
            webFilterPanel.setSize(filterPanel.getWidth(), filterPanel.getHeight());
            filterPanel.add(webFilterPanel, BorderLayout.CENTER);
        } else {
            filterExpressionPanel = new DataSetFilterExpressionPanel();
            filterExpressionPanel.setParent(dialog);
            filterExpressionPanel.setSize(filterPanel.getWidth(), filterPanel.getHeight());
            filterPanel.add(filterExpressionPanel.getDataSetFilterExpressionPanel(), BorderLayout.CENTER);
        }

        dataTab.setSelectedIndex(0);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        applyButton.addActionListener(this);

    }


    /**
     * Chooses the wrapper per data set: HDS, then on-demand, then a query with a non-empty
     * business view name, and otherwise a plain query. For example, a query data set whose name is
     * "" gets DataSetQueryInfo.
     */
    private void initDataSets() {
        int length = 0;
        if (dataSets != null) {
            String[] dataSetIDs = dataSets.getDataSetIds();
            length = dataSetIDs.length;
            for (int i = 0; i < length; i++) {
                JetRptDataSet dataSet = dataSets.getDataSet(dataSetIDs[i]);
                DataSetInfo dsInfo = null;
                IReport iReport = DataInfo.getCurIReport();
                if (dataSet instanceof JetRptHDSDataSet) {
                    dsInfo = new DataSetHDSInfo((JetRptHDSDataSet) dataSet, iReport);
                } else if (dataSet instanceof JetRptOnDemandDataSet) {
                    dsInfo = new DataSetDemandQueryInfo((JetRptOnDemandDataSet) dataSet, iReport);
                } else if (dataSet.getBlName() != null && dataSet.getBlName().length() > 0) {
                    dsInfo = new DataSetBusinessViewInfo((JetRptQueryDataSet) dataSet, iReport);
                } else
                    dsInfo = new DataSetQueryInfo((JetRptQueryDataSet) dataSet, iReport);
                dataSetInfos.add(dsInfo);
                dataSetList.addElement(dataSet);

            }
        }
        listPanel.setDataSetInfos(dataSetInfos);
        listPanel.addDataSetItemChangedListener(dataPanel);
        if (lcEnv) {
            listPanel.addDataSetItemChangedListener(webFilterPanel);
        } else {
            listPanel.addDataSetItemChangedListener(filterExpressionPanel);
        }

        // With null or empty data sets, length stays 0, the list is empty and nothing is selected.
        if (length > 0)
            ((DataSetListPanel) listPanel).setSelectedDataSet(0);
    }


    public void show() {
        d.showDialog();
    }


    /**
     * OK closes only when the apply succeeds, and Apply leaves the dialog open. Cancel just
     * disposes, so changes from an earlier Apply stay in the report.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(okButton)) {
            if (applyChanges())
                dialog.dispose();
        } else if (source.equals(cancelButton)) {
            dialog.dispose();
        } else if (source.equals(applyButton)) {
            applyChanges();
        }
    }

    /**
     * Returns true only when every entry has been processed. It returns false when the tree editor
     * cannot stop, when a filter throws, when conditions fail or when a removal fails. Entries
     * handled before the failure are already in the report, and dataSetInfos is left unreplaced.
     */
    private boolean applyChanges() {
        // Commits any edit still open in the list so that names and statuses are final before they
        // are read.
        listPanel.stopEditing();
        // In the web environment filterExpressionPanel is null, and the short-circuit keeps it
        // from being called.
        if (ReportCapability.isLcEnv() || filterExpressionPanel.canStopTreeEditor()) {
            int length = dataSetInfos.size();
            JetRptDataSet rptDataSet = null;
            Vector list = new Vector(length);
            DataSetInfo dsInfo = null;
            for (int i = 0; i < length; i++) {

                try {
                    dsInfo = (DataSetInfo) dataSetInfos.get(i);
                    // A type 1 entry with no resource names gets its expression tree cleared
                    // instead of being validated.
                    if (dsInfo.getType() == 1 && (dsInfo.getFilterInfo().getResNames() == null
                            || dsInfo.getFilterInfo().getResNames().size() == 0)) {
                        dsInfo.getFilterInfo().setExpressionTree(null);
                    } else if (dsInfo.getType() == 3 && !ReportCapability.isLcEnv()) {
                        // For type 3 outside the web environment, the validated tree is turned
                        // into an unchecked expression against the database named by the entry's
                        // DS name. Its multi-value parameters are then processed, and it is stored
                        // as the entry's conditions.
                        ExpressionTree tree = filterExpressionPanel.getValidationTree(dsInfo);
                        ((DataSetHDSInfo) dsInfo).setExpressionTree(tree);
                        IUnCheckedExpression expr = DExpression.buildIUnCheckedExpression(DataInfo.getCurUniverse().getDatabase(dsInfo.getDSName()), tree);
                        ExpressionToolKit.multiParameterInExpression(expr, DataInfo.getCurUniverse(), dsInfo.getDSName());
                        ((DataSetHDSInfo) dsInfo).setConditions(expr);
                    } else if (ReportCapability.isLcEnv()) {
                        // The web panel holds the filter of only the data set it currently shows,
                        // so only the entry with the same mapping name receives its expression.
                        // Other entries keep their earlier filter.
                        DataSetInfo info = webFilterPanel.getCurDataSetInfo();
                        if (info != null && dsInfo.getMappingName().equals(info.getMappingName())) {
                            dsInfo.getFilterInfo().setPreIExpression(webFilterPanel.getIExpressionInfo());
                        }
                    } else {
                        ExpressionTree tree = filterExpressionPanel.getValidationTree(dsInfo);
                        dsInfo.getFilterInfo().setExpressionTree(tree);
                        ExpressionToolKit.multiParameterInExpression(dsInfo.getIExpression(), DataInfo.getCurUniverse(), dsInfo.getDSName());
                    }
                } catch (DSException e) {
                    ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
                    return false;
                } catch (ConditionException e) {
                    ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
                    return false;
                }

                // ADD means the data set is new, UPDATE means it already exists and DELETE means it
                // is marked for removal; any other status is neither applied nor kept.
                switch (dsInfo.getStatus()) {
                    case DataSetInfo.ADD:
                        rptDataSet = DesignerAPI.insertDataSet(dsInfo);
                        // Status is set to UPDATE right after insertion, so a later Apply updates
                        // this data set instead of inserting it a second time.
                        dsInfo.setStatus(DataSetInfo.UPDATE);
                        // Copies the views from the data set that the report now holds, so the
                        // entry matches it.
                        dsInfo.copyDHTMLViews(rptDataSet.getDHTMLViews());
                        if (rptDataSet instanceof JetRptHDSDataSet) {
                            ((DataSetHDSInfo) dsInfo).setHDSDataSet((JetRptHDSDataSet) rptDataSet);
                            // If the conditions fail here, the data set has already been inserted
                            // and set to UPDATE, yet dataSetInfos is still not replaced.
                            if (!((DataSetHDSInfo) dsInfo).applyConditions(dialog))
                                return false;
                        }
                        // Only entries added to list survive the replacement at the end.
                        list.add(dsInfo);
                        // Listeners get the new data set, and then the toolkit receives it and
                        // switches its editor to view mode. The UPDATE branch repeats the same
                        // sequence.
                        DataSetListenerManager.getInstance().notifyUpdateDataSetToAll(rptDataSet);
                        DesignerAPI.getToolKit().insertObjects(rptDataSet);
                        DesignerAPI.getToolKit().setEditorType(9);
                        DesignerAPI.getToolKit().modeToview();

                        break;
                    case DataSetInfo.UPDATE:
                        // Writes the entry's settings into the existing data set and returns it
                        // for the same view copy and refresh as ADD.
                        rptDataSet = DesignerAPI.updateDataSet(dsInfo);
                        dsInfo.copyDHTMLViews(rptDataSet.getDHTMLViews());
                        // On update, conditions are applied again only when they differ from the
                        // data set's.
                        if (rptDataSet instanceof JetRptHDSDataSet && ((DataSetHDSInfo) dsInfo).conditionsMatchDataSet()) {
                            if (!((DataSetHDSInfo) dsInfo).applyConditions(dialog))
                                return false;
                        }
                        list.add(dsInfo);
                        DataSetListenerManager.getInstance().notifyUpdateDataSetToAll(rptDataSet);
                        DesignerAPI.getToolKit().insertObjects(rptDataSet);
                        DesignerAPI.getToolKit().setEditorType(9);
                        DesignerAPI.getToolKit().modeToview();
                        break;
                    // Deleted entries are never added to list, so they drop out of dataSetInfos
                    // after a successful apply. Listeners get the full data set collection of the
                    // root object, not a single data set.
                    case DataSetInfo.DELETE:
                        try {
                            DesignerAPI.removeDataSet(dsInfo);
                            // Once removed, the entry takes NOTHING, which is neither applied nor
                            // kept, so a later Apply does not remove it again.
                            dsInfo.setStatus(DataSetInfo.NOTHING);
                            DataSetListenerManager.getInstance().notifyUpdateDataSetsToAll(DataSetConvertTools.getDataSets(DataInfo.getCurRootObject()));
                            DesignerAPI.getToolKit().insertObjects(DataInfo.getCurRootObject());
                            DesignerAPI.getToolKit().setEditorType(9);
                            DesignerAPI.getToolKit().modeToview();
                        } catch (ActionBuilderException e) {
                            // The display name prefix shows which data set could not be removed.
                            ShowMessageDialog.showMessageDialog(dialog, dsInfo.getDisplayName() + ": " + e.getMessage());
                            return false;
                        }
                        break;
                }
            }

            // Entries with NOTHING or any other unhandled status are dropped here along with the
            // deleted ones.
            dataSetInfos = list;
            // The mediator is optional; when present it is told that the model changed.
            if (viewMediator != null) {
                viewMediator.setActivateModifyModel();
            }
            return true;
        }
        return false;
    }

    /**
     * Each selection clears the filter tab, puts the active filter panel back in it and relayouts
     * before forwarding the entry. The panel therefore shows up even if something else replaced
     * the tab's content.
     */
    @Override
    public void itemChanged(DataSetInfo dataSetInfo) {
        if (ReportCapability.isLcEnv()) {
            filterPanel.removeAll();
            filterPanel.add(webFilterPanel, BorderLayout.CENTER);
            filterPanel.revalidate();
            webFilterPanel.itemChanged(dataSetInfo);
        } else {
            filterPanel.removeAll();
            filterPanel.add(filterExpressionPanel.getDataSetFilterExpressionPanel(), BorderLayout.CENTER);
            filterPanel.revalidate();
            filterExpressionPanel.itemChanged(dataSetInfo);
        }
    }

}
