/*
 * Wraps the chart title options layout and returns its panel; no controls are bound or listened
 * to.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class OptionTitlePanel extends CommonContainer {
    public OptionTitlePanel(Container parent) {
        super(parent);


    }

    public JPanel getPanel() {
        return this.simpleContainer.getPanel();
    }
}
