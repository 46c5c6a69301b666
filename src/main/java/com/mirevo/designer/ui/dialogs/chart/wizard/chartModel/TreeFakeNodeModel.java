package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import com.mirevo.designer.ui.dialogs.chart.wizard.NodeModel;

import guitools.swing.component.common.tree.TreeNodeModel;

import java.util.Vector;

import javax.swing.Icon;

/**
 * Placeholder shown in an empty slot; it stands for no data and is dropped when data comes.
 */
public class TreeFakeNodeModel extends TreeNodeModel implements NodeModel {

	public TreeFakeNodeModel(String name, String type, Icon icon) {
		super(name, type, icon);
	}

	@Override
	public int findChartDataIndex(Vector chartDataFields) {
		// The placeholder never matches stored data, so it never counts as chosen.
		return -1;
	}

	@Override
	public String getCompareName() {
		// Compares by mapping name only.
		return getMappingName();
	}
}
