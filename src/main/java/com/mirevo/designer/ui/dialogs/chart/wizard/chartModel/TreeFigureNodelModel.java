package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import javax.swing.Icon;

/**
 * A chart type as the type page of the wizard shows it, with the small figure of the type.
 */
public class TreeFigureNodelModel extends TreeChartTypeNodeModel {

	/**
	 * Adds nothing. Like any chart type node, it never matches stored data.
	 */
	public TreeFigureNodelModel(String name, String type, Icon icon) {
		super(name, type, icon);
	}
}
