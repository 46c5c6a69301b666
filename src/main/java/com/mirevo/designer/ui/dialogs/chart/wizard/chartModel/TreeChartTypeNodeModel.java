package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import com.mirevo.designer.ui.dialogs.chart.wizard.NodeModel;

import guitools.swing.component.common.tree.TreeNodeModel;

import java.util.Vector;

import javax.swing.Icon;

/**
 * A chart type (its "subtype-" name) in the chart type tree; the data of the type hangs below it.
 */
public class TreeChartTypeNodeModel extends TreeNodeModel implements NodeModel {

	public TreeChartTypeNodeModel(String name, String type, Icon icon) {
		super(name, type, icon);
	}

	@Override
	public int findChartDataIndex(Vector chartDataFields) {
		// A chart type is never stored chart data, so it never matches.
		return -1;
	}

	@Override
	public String getCompareName() {
		// Compares by mapping name only, and ignores any business logic name.
		return getMappingName();
	}
}
