/*
 * Options tab of the bullet format dialog; adds nothing to the shared options panel, whose
 * container supplies the three width spinners.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bullet;

import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatOptionsPanel;

import java.awt.Container;

public class ChartBulletOptionsFormatPanel extends ChartFormatOptionsPanel {

    public ChartBulletOptionsFormatPanel(Container parent) {
        super(parent);
    }

    public ChartBulletOptionsFormatPanel() {
    }

}
