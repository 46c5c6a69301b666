package com.mirevo.designer.ui.dialogs.chart.series.pie;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * Panel of brick-wall containing brick components of the Pie Format dialog.
 * 
 */
public class ChartPieOptionsFormatPanel extends CommonContainer {

	/**
	 * Constructs a new <code>ChartPieOptionsFormatPanel</code>.
	 * 
	 * @param container
	 *            an object whose location is used for the dialog brick relative placement. May be <code>null</code>.
	 */
	public ChartPieOptionsFormatPanel(Container container) {
		// The container may be null; it only sets relative placement.
		super(container);
	}

	/**
	 * Gets the panel with components.
	 * 
	 * @return <code>JPanel</code> instance containing components.
	 */
	public JPanel getPanel() {
		// The dialog reads its controls from simpleContainer by "pagePane1." element names.
		return simpleContainer.getPanel();
	}
}
