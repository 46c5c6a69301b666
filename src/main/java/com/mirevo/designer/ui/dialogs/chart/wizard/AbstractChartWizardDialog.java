package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.dialog.CommonChartDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Base for wizard dialogs; subclasses add their pages in initialPanels, which runs from this
 * constructor before subclass fields are set.
 */
public abstract class AbstractChartWizardDialog implements ActionListener
{
    protected CommonChartDialog dialog = null;
    protected int helpID = 0;
    public boolean isOK = false;

    public AbstractChartWizardDialog(Container container)
    {
        this.dialog = new CommonChartDialog(container);

        /* set action listenr */
        this.dialog.addApplyActionListener(this);
        this.dialog.addCancelActionListener(this);
        this.dialog.addOKActionListener(this);

        initialPanels();
    }

    public abstract void initialPanels();

    /* add child panels into Wizard dialog */
    public void addPanel(JPanel wizardpanel)
    {
        this.dialog.addWizardPanel(wizardpanel);
    }

    public void clickOK()
    {
        isOK = true;
    }

    public void clickCancel()
    {
        isOK = false;
    }

    public void actionPerformed(ActionEvent e)
    {
        byte button = this.dialog.actionSource(e.getSource());
        // isOK is reset first so a button the switch does not handle leaves it false. EVENT_OK
        // and EVENT_APPLY both mark OK without closing; only EVENT_CANCEL disposes.
        this.isOK = false;
        switch (button) {
            case CommonChartDialog.EVENT_OK: clickOK(); break;
            case CommonChartDialog.EVENT_CANCEL: clickCancel();
                    this.dialog.dispose(); break;
            case CommonChartDialog.EVENT_APPLY: clickOK(); break;
            default: break;
        }
    }
    public void show()
    {
        this.dialog.show();
    }
}
