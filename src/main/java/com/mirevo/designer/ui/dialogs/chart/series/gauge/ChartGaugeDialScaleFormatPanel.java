/*
 * Wraps the inherited CommonContainer for dial gauge scale settings and exposes its simple
 * container's Swing panel through getPanel.
 */
package com.mirevo.designer.ui.dialogs.chart.series.gauge;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartGaugeDialScaleFormatPanel extends CommonContainer {
    public ChartGaugeDialScaleFormatPanel(Container fappParent){
        super(fappParent);
    }
    public ChartGaugeDialScaleFormatPanel() {
    }
    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
