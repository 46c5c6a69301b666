package com.mirevo.designer.ui.dialogs.chart.paper;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * Chart color scheme format Panel.
 */
public class ChartColorSchemeFormatPanel extends CommonContainer {

    /**
     * ChartColorSchemeFormatPanel's constructor.
     *
     * @param parent container which this ChartColorSchemeFormatPanel belongs to.
     */
    public ChartColorSchemeFormatPanel(Container parent) {
        super(parent);
    }

    /**
     * Return the Panel which contains the color scheme information.
     *
     * @return color scheme format interface
     */
    public JPanel getPanel() {
        // The returned panel belongs to the container built from the given parent, so every call
        // returns the same panel.
        return simpleContainer.getPanel();
    }
}
