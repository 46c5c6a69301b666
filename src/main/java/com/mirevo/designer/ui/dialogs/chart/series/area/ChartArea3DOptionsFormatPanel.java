/*
 * Options page for the 3D area format dialog; it is built either with a parent container passed to
 * the shared base or with no arguments.
 */
package com.mirevo.designer.ui.dialogs.chart.series.area;

import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatOptionsPanel;

import java.awt.Container;

public class ChartArea3DOptionsFormatPanel extends ChartFormatOptionsPanel {

    public ChartArea3DOptionsFormatPanel(Container parent) {
        super(parent);
    }

    public ChartArea3DOptionsFormatPanel() {
    }
}
