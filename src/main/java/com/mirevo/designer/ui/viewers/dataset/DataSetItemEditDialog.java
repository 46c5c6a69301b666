/*
 * Edits one report data set in a dialog with two tabs, a data panel and a filter expression panel.
 * setData wraps the entity in the DataSetInfo subclass for its kind and hands it to both panels;
 * it must be called before OK is pressed, since actionPerformed reads that info. On OK, the filter
 * tree becomes the data set's condition, is checked with ExpressionToolKit, and is passed to
 * DesignerAPI.updateDataSet before the dialog closes. Cancel closes the dialog without writing
 * anything.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterExpressionPanel;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.dataengine.api.DSException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.ireport.IReport;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptOnDemandDataSet;
import jet.reportset.JetRptQueryDataSet;

/**
 * DataSetItemEditDialog is a dialog for editing a DataSetItem with a data tab and a filter tab.
 */
public class DataSetItemEditDialog extends CommonContainer implements ActionListener {
    private JButton okButton, cancelButton;

    /**
     * Used to close the window after OK or Cancel, and as the owner of the data panel.
     */
    private JDialog dialog = null;

    private DataSetDataPanel dataPanel = null;

    private DataSetFilterExpressionPanel filterPanel;

    private DataSetInfo dataSetInfo = null;

    /**
     * Constructor DataSetItemEditDialog.
     *
     * @param parent Container
     */
    public DataSetItemEditDialog(Container parent) {
        super(parent);

        dialog = d.getDialog();

        // The buttons and tab containers are looked up by element name, so these strings must
        // match the names the dialog was built with.
        okButton = (JButton) d.getElement("okBtn");
        cancelButton = (JButton) d.getElement("cancelBtn");
        JTabbedPane tabbedPane = (JTabbedPane) d.getElement("tabbedPane");

        JPanel dataPanelContainer = (JPanel) d.getElement("tabbedPane.dataPanel");
        dataPanelContainer.setLayout(new BorderLayout());
        dataPanel = new DataSetDataPanel(dialog);
        dataPanelContainer.add(dataPanel.getMainPanel(), BorderLayout.CENTER);

        //filter panel
        JPanel filterPanelContainer = (JPanel) d.getElement("tabbedPane.filterPanel");
        filterPanelContainer.setLayout(new BorderLayout());
        filterPanel = new DataSetFilterExpressionPanel();
        filterPanel.setParent(d.getDialog());
        // Sized from its container at construction time, before the dialog is shown.
        filterPanel.setSize(filterPanelContainer.getWidth(), filterPanelContainer.getHeight());
        filterPanelContainer.add(filterPanel.getDataSetFilterExpressionPanel(), BorderLayout.CENTER);

        // The dialog opens on the data tab.
        tabbedPane.setSelectedIndex(0);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public void show() {
        d.showDialog();
    }

    public void setData(JetRptDataSet dataSetEntity) {
        IReport report = DataInfo.getCurIReport();

        // HDS and on-demand entities get their own info types. Any other entity is treated as a
        // query data set, and as a business view when its BL name is non-empty; a BL name of ""
        // gives DataSetQueryInfo.
        if (dataSetEntity instanceof JetRptHDSDataSet)
            dataSetInfo = new DataSetHDSInfo((JetRptHDSDataSet) dataSetEntity, report);
        else if (dataSetEntity instanceof JetRptOnDemandDataSet)
            dataSetInfo = new DataSetDemandQueryInfo((JetRptOnDemandDataSet) dataSetEntity, report);
        else {
            if (dataSetEntity.getBlName() != null && dataSetEntity.getBlName().length() > 0)
                dataSetInfo = new DataSetBusinessViewInfo((JetRptQueryDataSet) dataSetEntity, report);
            else
                dataSetInfo = new DataSetQueryInfo((JetRptQueryDataSet) dataSetEntity, report);
        }

        // Both panels work on the same info object, which OK later passes to
        // DesignerAPI.updateDataSet.
        dataPanel.itemChanged(dataSetInfo);
        filterPanel.initData(dataSetInfo);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source.equals(okButton)) {
            // If the filter tree's editor cannot be stopped, OK does nothing and the dialog stays
            // open.
            if (!filterPanel.canStopTreeEditor())
                return;
            try {
                // For data sets other than HDS, the tree is stored only when the filter has
                // resource names; with none, the expression tree is cleared.
                if (dataSetInfo.getType() != DataSetInfo.DATASET_HDS) {
                    if (dataSetInfo.getFilterInfo().getResNames() == null || dataSetInfo.getFilterInfo().getResNames().size() == 0)
                        dataSetInfo.getFilterInfo().setExpressionTree(null);
                    else {
                        dataSetInfo.getFilterInfo().setExpressionTree(filterPanel.getTree());
                        // Checks the expression built from the stored tree against the current
                        // universe and data source. A DSException or ConditionException from here
                        // ends OK in the handlers below.
                        ExpressionToolKit.
                                multiParameterInExpression(
                                        dataSetInfo.getIExpression(),
                                        DataInfo.getCurUniverse(),
                                        dataSetInfo.getDSName());
                    }
                } else {
                    ((DataSetHDSInfo) dataSetInfo).
                            setConditions(DExpression.
                                    buildIUnCheckedExpression(
                                            DesignerWrapAPI.
                                                    getDatabaseByRptDataSet(
                                                            ((DataSetHDSInfo) dataSetInfo).
                                                                    hdsDataSet),
                                            filterPanel.getTree()));
                    // The HDS expression is built twice from the same filter tree, against the
                    // database of the HDS data set: once to store as its conditions and once for
                    // this check.
                    ExpressionToolKit.
                            multiParameterInExpression(DExpression.
                                    buildIUnCheckedExpression(
                                            DesignerWrapAPI.
                                                    getDatabaseByRptDataSet(
                                                            ((DataSetHDSInfo) dataSetInfo).
                                                                    hdsDataSet),
                                            filterPanel.getTree()),
                                    DataInfo.getCurUniverse(), dataSetInfo.getDSName());
                    // When the conditions match the data set and applyConditions returns true, OK
                    // returns without updating or closing.
                    if (((DataSetHDSInfo) dataSetInfo).conditionsMatchDataSet())
                        if (((DataSetHDSInfo) dataSetInfo).applyConditions(d.getDialog()))
                            return;
                }
            } catch (DSException dsex) {
                // The error is shown in a message box and the dialog stays open, so the user can
                // correct the filter.
                ShowMessageDialog.showMessageDialog(d.getDialog(), dsex.getMessage());
                return;
            } catch (ConditionException coex) {
                ShowMessageDialog.showMessageDialog(d.getDialog(), coex.getMessage());
                return;
            }
            // Reached only when no step above returned early.
            DesignerAPI.updateDataSet(dataSetInfo);
            dialog.dispose();
        }
        else if (source.equals(cancelButton))
            dialog.dispose();
    }
}
