package com.mirevo.designer.ui.dialogs.chart.paper;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * 2D Chart Plot Options format Panel.
 */
public class Chart2DPaperOptionsFormatPanel extends CommonContainer {

    public Chart2DPaperOptionsFormatPanel() {
        super();
    }

    public Chart2DPaperOptionsFormatPanel(Container parent) {
        super(parent);
    }

    /**
     * Return the Panel which contains the paper option format information.
     *
     * @return panel of paper option format
     */
    public JPanel getPanel() {
        // Valid only after the parent constructor has built simpleContainer; the dialogs look up
        // their scale and margin controls in this panel by element name.
        return simpleContainer.getPanel();
    }
}
