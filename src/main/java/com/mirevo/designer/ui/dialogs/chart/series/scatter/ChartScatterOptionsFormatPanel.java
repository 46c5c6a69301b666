/*
 * Exposes the scatter options page: the constructors pass through to CommonContainer, and getPanel
 * returns its simpleContainer's panel for the dialog to add as a page.
 */
package com.mirevo.designer.ui.dialogs.chart.series.scatter;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartScatterOptionsFormatPanel extends CommonContainer {
	public ChartScatterOptionsFormatPanel(Container parent) {
		super(parent);
	}

	public ChartScatterOptionsFormatPanel() {
		super();
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

}
