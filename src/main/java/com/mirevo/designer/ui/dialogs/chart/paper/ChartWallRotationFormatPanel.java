/*
 * Exposes the Swing panel of a CommonContainer built on the given container and adds nothing
 * beyond that accessor.
 */
package com.mirevo.designer.ui.dialogs.chart.paper;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartWallRotationFormatPanel extends CommonContainer {

    public ChartWallRotationFormatPanel(Container container) {
        super(container);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
