/*
 * Sets up the surface-chart format dialog: the constructor sets a localized title and a help key,
 * and the panels come from the superclass. Its own component and action setup hooks do nothing.
 * Actions go to the superclass first. When a radio button fires, its action command is then shown
 * in a message dialog on the parent container.
 */
package com.mirevo.designer.ui.dialogs.chart.series.surface;

import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.series.AbstractChart3DGraphDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JRadioButton;

public class ChartFormatSurfaceDialog extends AbstractChart3DGraphDialog {

    /**
     * Kept so that the radio-button message dialog in actionPerformed is anchored on the container
     * that opened this dialog.
     */
    private Container parentContainer;

    public ChartFormatSurfaceDialog(Container parent) {
        super(parent);
        parentContainer = parent;
        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Surface"));
        dialog.setHelp("Format_Surface_dialog_box");
    }

    public void initialPanels() {
        super.initialPanels();
    }

    protected void initialComponents() {

    }

    protected void initialActions() {

    }

    /**
     * Implemented to listen actions performed.
     * 
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The base dialog handles every event before the radio-button check, so the message
        // appears only after the inherited handling has run.
        super.actionPerformed(e);
        if (e.getSource() instanceof JRadioButton)
            ShowMessageDialog.showMessageDialog(parentContainer, e.getActionCommand());
    }

    /**
     * Coordinate paper properties pass straight to the superclass, which owns the panels built by
     * initialPanels.
     */
    public void setProperties(chart.properties.ChartCoordinatePaperProperties properties) {
        super.setProperties(properties);
    }

}
