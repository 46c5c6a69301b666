/*
 * Exposes the stock options page: the constructors pass through to CommonContainer, and getPanel
 * returns its simpleContainer's panel for the dialog to add as a page.
 */
package com.mirevo.designer.ui.dialogs.chart.series.stock;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public class ChartStockOptionsFormatPanel extends CommonContainer {
	public ChartStockOptionsFormatPanel(Container parent) {
		super(parent);
	}

	public ChartStockOptionsFormatPanel() {
		super();
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}
}
