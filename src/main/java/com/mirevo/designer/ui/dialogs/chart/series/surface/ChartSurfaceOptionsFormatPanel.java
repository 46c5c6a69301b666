/*
 * Thin CommonContainer holder for surface options that hands out the panel its simple container
 * built, with or without a parent container.
 */
package com.mirevo.designer.ui.dialogs.chart.series.surface;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartSurfaceOptionsFormatPanel extends CommonContainer {

    public ChartSurfaceOptionsFormatPanel(Container parent) {
        super(parent);
    }

    public ChartSurfaceOptionsFormatPanel() {
        super();
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
