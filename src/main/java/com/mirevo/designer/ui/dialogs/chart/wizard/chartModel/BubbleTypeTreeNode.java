package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A bubble chart type: one X Axis slot, then Y Axis and Radius slots in pairs. The first pair is
 * fixed; addYAxisAndRadiusNodes appends another one.
 */
public class BubbleTypeTreeNode extends ChartTypeTreeNode {
	public DefaultMutableTreeNode xAxis;
	public DefaultMutableTreeNode yAxis;
	public DefaultMutableTreeNode radius;

	public BubbleTypeTreeNode(TreeChartTypeNodeModel model) {
		super(model);
		// The three fixed slots always sit at indexes 0 to 2, and deleteYAxisAndRadiusNodes relies
		// on that order.
		xAxis = addSlot("X Axis", true);
		yAxis = addSlot("Y Axis", true);
		radius = addSlot("Radius", true);
	}

	private DefaultMutableTreeNode addSlot(String name, boolean fixed) {
		DefaultMutableTreeNode slot = new DefaultMutableTreeNode(
				new TreeFolderNodeModel(name, IConstantTreeModel.BUBBLE_PREFIX + name, null, fixed));
		add(slot);
		return slot;
	}

	public void addYAxisAndRadiusNodes() {
		addSlot("Y Axis", false);
		addSlot("Radius", false);
	}

	/**
	 * Removes an added Y Axis and Radius pair: the given slot and its partner.
	 */
	public void deleteYAxisAndRadiusNodes(DefaultMutableTreeNode slot) {
		int index = getIndex(slot);
		// The fixed slots are never removed. Neither is a node that is not a child, since getIndex
		// gives -1 for it.
		if (index < 3)
			return;
		// Added pairs start at index 3: Y Axis on odd indexes, Radius on even ones.
		int yIndex = (index % 2 == 1) ? index : index - 1;
		// The higher index goes first, so that yIndex still points at the Y Axis afterwards.
		remove(yIndex + 1);
		remove(yIndex);
	}
}
