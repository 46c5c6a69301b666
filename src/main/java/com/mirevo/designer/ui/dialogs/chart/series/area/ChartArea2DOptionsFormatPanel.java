/*
 * Options page for the 2D area format dialog; it only passes its parent container to the shared
 * options panel base.
 */
package com.mirevo.designer.ui.dialogs.chart.series.area;

import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatOptionsPanel;

import java.awt.Container;

public class ChartArea2DOptionsFormatPanel extends ChartFormatOptionsPanel {

    public ChartArea2DOptionsFormatPanel(Container parent) {
        super(parent);
    }

}
