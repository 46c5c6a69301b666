package com.mirevo.designer.ui.dialogs.chart.series.line;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartLine3DOptionsFormatPanel extends CommonContainer {

	/**
	 * Constructs a new <code>ChartLine3DOptionsFormatPanel</code>.
	 * 
	 * @param container
	 *            an object whose location is used for the dialog brick relative placement. May be <code>null</code>.
	 */
	public ChartLine3DOptionsFormatPanel(Container container) {

		// The container may be null; it only sets relative placement.
		super(container);

	}

	/**
	 * Gets the panel with components.
	 * 
	 * @return <code>JPanel</code> instance containing components.
	 */
	public JPanel getPanel() {

		// The dialog looks up spinners in simpleContainer by element name, so the layout names
		// must stay in step.
		return simpleContainer.getPanel();

	}

}
