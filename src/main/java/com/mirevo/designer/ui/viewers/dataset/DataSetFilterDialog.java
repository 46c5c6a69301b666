package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterExpressionPanel;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jet.dataengine.api.expression.ConditionException;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptQueryDataSet;

/**
 * Edits the filter condition of a query data set; OK stores the condition in the data set and
 * tells the data set listeners.
 */
public class DataSetFilterDialog implements ActionListener {

    private Container parent;
    private JetRptDataSet dataSet;
    private ViewMediator viewMediator;
    private DataSetInfo dataSetInfo;
    private DataSetFilterExpressionPanel filterPanel;
    private JDialog dialog;
    private JButton okButton, cancelButton;
    private boolean ok = false;

    public DataSetFilterDialog(Container parent) {
        this.parent = parent;
    }

    public void setRptDataSet(JetRptDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    public boolean isOK() {
        return ok;
    }

    /**
     * Shows the dialog and waits until it is closed; a data set that is not a query data set shows
     * nothing.
     */
    public void show() {
        // A new DataSetQueryInfo is built on every show, so edits from an earlier cancelled
        // showing are not kept.
        if (!(dataSet instanceof JetRptQueryDataSet))
            return;
        dataSetInfo = new DataSetQueryInfo((JetRptQueryDataSet) dataSet, DataInfo.getCurIReport());
        // The owner is the parent window, or the window that holds the parent.
        Window owner = parent == null ? null
                : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        // A JDialog only takes a Dialog or Frame owner. Any other window, or none, gives a null
        // Frame owner, and Swing then uses its shared hidden frame.
        if (owner instanceof Dialog)
            dialog = new JDialog((Dialog) owner, JDesgResource.getLabel("DataSetFilter"), true);
        else
            dialog = new JDialog((Frame) (owner instanceof Frame ? owner : null), JDesgResource.getLabel("DataSetFilter"), true);

        filterPanel = new DataSetFilterExpressionPanel();
        filterPanel.setParent(dialog);
        filterPanel.initData(dataSetInfo);

        okButton = new JButton(JDesgResource.getLabel("OK"));
        cancelButton = new JButton(JDesgResource.getLabel("Cancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(filterPanel.getDataSetFilterExpressionPanel(), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(500, 400);
        dialog.setLocationRelativeTo(owner);
        // The dialog is modal, so this call returns only after OK or Cancel disposes it; isOK can
        // be read then.
        dialog.setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            dialog.dispose();
            return;
        }
        // An open cell edit keeps the dialog open.
        if (!filterPanel.canStopTreeEditor())
            return;
        try {
            // The tree must be stored first, because getIExpression builds the condition from it.
            // The data set is updated before the listeners and the view are told.
            dataSetInfo.getFilterInfo().setExpressionTree(filterPanel.getTree());
            dataSet.setIExpression(dataSetInfo.getIExpression());
            DesignerAPI.notifyDataSetWithCheck();
            if (viewMediator != null)
                viewMediator.refreshDataViewByDatasetChange();
        } catch (ConditionException ce) {
            if (JWLog.isError(2))
                JWLog.error(2, ce);
            ShowMessageDialog.showMessageDialog(dialog, ce.getMessage());
            return;
        }
        ok = true;
        dialog.dispose();
    }
}
