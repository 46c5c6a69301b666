package com.mirevo.designer.ui.dialogs.chart.series.line;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * Panel of brick-wall containing brick components of the Line Format dialog.
 * 
 */
public class ChartLine2DOptionsFormatPanel extends CommonContainer {

	/**
	 * Constructs a new <code>ChartLine2DOptionsFormatPanel</code>.
	 * 
	 * @param container
	 *            an object whose location is used for the dialog brick relative placement. May be <code>null</code>.
	 */
	public ChartLine2DOptionsFormatPanel(Container container) {

		// The container may be null; it only sets relative placement.
		super(container);

	}

	/**
	 * Gets the panel with components.
	 * 
	 * @return <code>JPanel</code> instance containing components.
	 */
	public JPanel getPanel() {

		// Returns the panel built by CommonContainer; callers add it to the dialog.
		return simpleContainer.getPanel();

	}

}
