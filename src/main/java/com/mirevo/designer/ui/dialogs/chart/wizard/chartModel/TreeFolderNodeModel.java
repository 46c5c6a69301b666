package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import com.mirevo.designer.ui.dialogs.chart.wizard.NodeModel;

import guitools.swing.component.common.tree.TreeNodeModel;

import java.util.Vector;

import javax.swing.Icon;

/**
 * A slot of a bubble or bullet chart (X Axis, Y Axis, Radius, Feature Measure, ...); a fixed
 * slot is always there, the others come and go with the data.
 */
public class TreeFolderNodeModel extends TreeNodeModel implements NodeModel {
	private boolean fixed;

	public TreeFolderNodeModel(String name, String type, Icon icon, boolean fixed) {
		super(name, type, icon);
		this.fixed = fixed;
	}

	/**
	 * True for the three first bubble slots and for every bullet slot. Y Axis and Radius pairs
	 * added later are not fixed.
	 */
	public boolean isFixed() {
		return fixed;
	}

	@Override
	public int findChartDataIndex(Vector chartDataFields) {
		// A slot never matches stored chart data.
		return -1;
	}

	@Override
	public String getCompareName() {
		return getMappingName();
	}
}
