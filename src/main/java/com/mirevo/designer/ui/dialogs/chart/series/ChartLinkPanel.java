/*
 * Wraps a container's panel with no controls or listeners of its own; getPanel exposes it for
 * embedding.
 */
package com.mirevo.designer.ui.dialogs.chart.series;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartLinkPanel extends CommonContainer {

    public ChartLinkPanel(Container container) {
        super(container);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
