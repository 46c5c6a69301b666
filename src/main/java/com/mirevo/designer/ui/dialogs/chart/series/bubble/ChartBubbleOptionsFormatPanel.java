/*
 * Options tab of the bubble format dialog; adds nothing to the shared options panel, whose
 * container supplies the cb3D and bubbleBaseOnXY boxes.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bubble;

import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatOptionsPanel;

import java.awt.Container;

public class ChartBubbleOptionsFormatPanel extends ChartFormatOptionsPanel {

    public ChartBubbleOptionsFormatPanel(Container parent) {
        super(parent);
    }

    public ChartBubbleOptionsFormatPanel() {
    }

}
