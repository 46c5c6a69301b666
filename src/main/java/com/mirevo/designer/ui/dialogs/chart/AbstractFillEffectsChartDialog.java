/*
 * Wraps a FillEffectsChartDialog and dispatches its button events. Cancel disposes the dialog, OK
 * and Default call the overridable clickOK and clickDefault hooks, and any other source goes to an
 * empty handler. Subclasses build their panels in initialPanels, which runs during construction.
 */
package com.mirevo.designer.ui.dialogs.chart;

import guitools.swing.dialog.FillEffectsChartDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class AbstractFillEffectsChartDialog implements ActionListener {
    protected FillEffectsChartDialog dialog = null;


    public AbstractFillEffectsChartDialog(Container owner) {
        dialog = new FillEffectsChartDialog(owner);
        dialog.addApplyActionListener(this);
        dialog.addCancelActionListener(this);
        dialog.addHelpActionListener(this);
        dialog.addOKActionListener(this);
        dialog.addDefaultActionListener(this);
        initialPanels();
    }

    abstract public void initialPanels();

    public void addPanel(JPanel panel) {
        dialog.addWizardPanel(panel);
    }

    /**
     * Does nothing here and does not close the dialog; an override must dispose it if OK should
     * close.
     */
    public void clickOK() {
    }

    public void clickDefault() {
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // actionSource maps the clicked component to one of the dialog's EVENT_ codes used in the
        // switch.
        byte b = dialog.actionSource(o);
        switch (b) {
            case FillEffectsChartDialog.EVENT_OK:
                clickOK();
                break;
            case FillEffectsChartDialog.EVENT_CANCEL:
                dialog.dispose();
                break;
            case FillEffectsChartDialog.EVENT_DEFAULT:
                clickDefault();
                break;
            // Events with no case of their own, such as those from the Help and Apply listeners
            // registered in the constructor, arrive here.
            default:
                handleOtherAction();
        }
    }

    private void handleOtherAction() {
    }

    public JTabbedPane getTabPane() {
        return dialog.getTabPane();
    }

    public void show() {
        dialog.show();
    }


}
