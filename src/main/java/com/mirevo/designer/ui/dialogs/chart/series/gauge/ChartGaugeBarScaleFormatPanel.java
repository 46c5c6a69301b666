/*
 * Wraps the inherited CommonContainer for bar gauge scale settings and exposes its simple
 * container's Swing panel through getPanel.
 */
package com.mirevo.designer.ui.dialogs.chart.series.gauge;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartGaugeBarScaleFormatPanel extends CommonContainer {
    public ChartGaugeBarScaleFormatPanel(Container fappParent){
        super(fappParent);
    }
    public ChartGaugeBarScaleFormatPanel() {
    }
    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
