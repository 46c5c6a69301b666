/*
 * Exposes the panel that the CommonContainer base builds for the given parent container, adding no
 * behaviour of its own.
 */
package com.mirevo.designer.ui.dialogs.chart;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartBehaviorsPanel extends CommonContainer {
    public ChartBehaviorsPanel(Container container) {
        super(container);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
