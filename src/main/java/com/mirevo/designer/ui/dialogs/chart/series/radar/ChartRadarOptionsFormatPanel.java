package com.mirevo.designer.ui.dialogs.chart.series.radar;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * Panel of brick-wall containing brick components of the Radar Format dialog.
 * 
 */
public class ChartRadarOptionsFormatPanel extends CommonContainer {

	/**
	 * Constructs a new <code>ChartRadarOptionsFormatPanel</code>.
	 * 
	 * @param container
	 *            an object whose location is used for the dialog brick relative placement. May be <code>null</code>.
	 */
	public ChartRadarOptionsFormatPanel(Container container) {
		// The container may be null; it only sets relative placement.
		super(container);
	}

	/**
	 * Gets the panel with components.
	 * 
	 * @return <code>JPanel</code> instance containing components.
	 */
	public JPanel getPanel() {
		// The dialog reads its controls from simpleContainer by element names under optionPane1,
		// pagePane1 and linePane1.
		return simpleContainer.getPanel();
	}

}
