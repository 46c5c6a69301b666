/*
 * A CommonContainer built on the given parent; getPanel hands out its simpleContainer's panel so a
 * dialog can add it as a tab.
 */
package com.mirevo.designer.ui.dialogs.chart.series.gauge;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartBarGaugeOptionsFormatPanel extends CommonContainer {

    public ChartBarGaugeOptionsFormatPanel(Container parent) {
        super(parent);
    }

    public JPanel getPanel() {
        return this.simpleContainer.getPanel();
    }

}
