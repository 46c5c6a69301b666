package com.mirevo.designer.ui.dialogs.chart.axes;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * The panel for Category Axis in the Axis properties dialog.
 */
public class ChartCategoryAxisFormatPanel extends CommonContainer {

    /**
     * All controls come from the inherited simple container; this class adds only panel access.
     */
    public ChartCategoryAxisFormatPanel(Container owner) {
        super(owner);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }
}
