/*
 * Options tab of the ball gauge dialog; getPanel exposes its simpleContainer's panel, where the
 * dialog finds its controls by key.
 */
package com.mirevo.designer.ui.dialogs.chart.series.gauge;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartBallGaugeOptionsFormatPanel extends CommonContainer {

    public ChartBallGaugeOptionsFormatPanel(Container parent) {
        super(parent);
    }

    public ChartBallGaugeOptionsFormatPanel() {
    }
    public JPanel getPanel() {
        return this.simpleContainer.getPanel();
    }

}
