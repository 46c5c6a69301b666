package com.mirevo.designer.ui.dialogs.chart.legend;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The page of the legend dialog: where the legend is placed and how its marks are drawn.
 */
public class ChartLegendFormatPanel extends CommonContainer {
	/**
	 * Package-private so the legend dialog reads and sets them directly. The combo's index is the
	 * placement value stored in the legend properties.
	 */
	JComboBox placementCombo;
	JCheckBox showLineCB;
	JCheckBox inheritShapeCB;

	public ChartLegendFormatPanel(Container container) {
		super(container);
		placementCombo = (JComboBox) d.getElement("placementCombo");
		showLineCB = (JCheckBox) d.getElement("showLineCB");
		inheritShapeCB = (JCheckBox) d.getElement("inheritShapeCB");
	}

	public JPanel getPanel() {
		return d.getPanel();
	}
}
