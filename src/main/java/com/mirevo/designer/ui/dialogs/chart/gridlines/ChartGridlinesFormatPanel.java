package com.mirevo.designer.ui.dialogs.chart.gridlines;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The page of the gridlines dialog: whether the axis shows gridlines.
 */
public class ChartGridlinesFormatPanel extends CommonContainer {
	JCheckBox showGridCB;

	public ChartGridlinesFormatPanel(Container container) {
		super(container);
		// Looked up by its id in the loaded layout. It is package-private so the dialog reads and
		// sets it directly.
		showGridCB = (JCheckBox) d.getElement("showGridCB");
	}

	public JPanel getPanel() {
		return d.getPanel();
	}
}
