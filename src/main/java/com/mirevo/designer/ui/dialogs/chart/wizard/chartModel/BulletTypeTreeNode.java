package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A bullet chart type: its data goes into three fixed slots, the qualitative ranges, the
 * comparative measure and the feature measure.
 */
public class BulletTypeTreeNode extends ChartTypeTreeNode {
	public DefaultMutableTreeNode qualitativeRangesNode;
	public DefaultMutableTreeNode comparativeMeasureNode;
	public DefaultMutableTreeNode featureMeasureNode;

	public BulletTypeTreeNode(TreeChartTypeNodeModel model) {
		super(model);
		// The slots are children 0 to 2 in this order, all fixed. Their mapping names are
		// "bullet-" plus the slot name, such as "bullet-Feature Measure".
		qualitativeRangesNode = addSlot("Qualitative Ranges");
		comparativeMeasureNode = addSlot("Comparative Measure");
		featureMeasureNode = addSlot("Feature Measure");
	}

	private DefaultMutableTreeNode addSlot(String name) {
		DefaultMutableTreeNode slot = new DefaultMutableTreeNode(
				new TreeFolderNodeModel(name, IConstantTreeModel.BULLET_PREFIX + name, null, true));
		add(slot);
		return slot;
	}
}
