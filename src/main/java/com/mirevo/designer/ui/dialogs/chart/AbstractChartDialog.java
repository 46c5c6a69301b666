/*
 * Wraps a CommonChartDialog and sends its OK, Cancel, Apply and Help button events through one
 * actionPerformed. Subclasses add their wizard panels in initialPanels, which the constructor
 * calls, and check input in prepareApply. When the check passes, the dialog hands itself to the
 * registered IChartActionListener. OK closes the dialog only when the apply succeeds, while Cancel
 * closes it in every case.
 */
package com.mirevo.designer.ui.dialogs.chart;

import com.mirevo.designer.createInfo.ChartFormatInfos;

import guitools.swing.dialog.CommonChartDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public abstract class AbstractChartDialog implements ActionListener, IFormatChart {
    protected CommonChartDialog dialog = null;
    /**
     * Reset to false on every button event and set to true as soon as an apply starts, even if
     * prepareApply then rejects it.
     */
    public boolean isOK = false;
    protected IChartActionListener chartActionListener;
    protected ChartFormatInfos formatInfos;

    public AbstractChartDialog(Container owner) {
        dialog = new CommonChartDialog(owner);
        dialog.addApplyActionListener(this);
        dialog.addCancelActionListener(this);
        dialog.addOKActionListener(this);
        // Runs from the base constructor, so subclass field initializers have not yet run when an
        // override executes.
        initialPanels();
    }

    abstract public void initialPanels();

    public void addPanel(JPanel panel) {
        dialog.addWizardPanel(panel);
    }

    public void actionPerformed(ActionEvent e) {
        byte b = dialog.actionSource(e.getSource());
        isOK = false;
        switch (b) {
            case CommonChartDialog.EVENT_OK:
                dialog.okBtn.requestFocus();
                // The dialog is disposed only when the apply succeeds, so a failed prepareApply
                // keeps it open for correction.
                if (chartDialogApply())
                    dialog.dispose();
                break;
            case CommonChartDialog.EVENT_CANCEL:
                dialog.dispose();
                break;
            case CommonChartDialog.EVENT_APPLY:
                // Apply leaves the dialog open whatever the result.
                chartDialogApply();
                break;
            case CommonChartDialog.EVENT_HELP:
                clickHelp();
                break;
        }
    }


    /**
     * Returns false without telling the listener when prepareApply fails; otherwise passes this
     * dialog to the listener, which addChartActionListener must have set beforehand.
     */
    protected boolean chartDialogApply() {
        isOK = true;
        if (!prepareApply())
            return false;
        chartActionListener.applay(this);
        return true;
    }

    protected abstract boolean prepareApply();

    protected void clickHelp() {
    }

    public ChartFormatInfos getFormatInfos() {
        return formatInfos;
    }

    public void show() {
        dialog.show();
    }

    public void addChartActionListener(IChartActionListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.chartActionListener = listener;
    }
}
