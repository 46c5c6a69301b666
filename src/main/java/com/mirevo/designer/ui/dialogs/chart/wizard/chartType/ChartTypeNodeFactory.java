package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.BubbleTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.BulletTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.ChartTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.IConstantTreeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeChartTypeNodeModel;

import javax.swing.Icon;

/**
 * Makes the nodes of the chart type tree; bubble (9) and bullet (11) charts get nodes with their
 * own slots.
 */
public class ChartTypeNodeFactory {
	public static final int BUBBLE = 9;
	public static final int BULLET = 11;

	private static ChartTypeNodeFactory factory = new ChartTypeNodeFactory();

	private ChartTypeNodeFactory() {
	}

	public static ChartTypeNodeFactory factory() {
		return factory;
	}

	/**
	 * The model's second value is SUBTYPE_PREFIX followed by the name, so two types with the same
	 * name get the same value.
	 */
	public TreeChartTypeNodeModel getChartTypeTreeNodeModel(int type, String name, Icon icon) {
		return new TreeChartTypeNodeModel(name, IConstantTreeModel.SUBTYPE_PREFIX + name, icon);
	}

	/**
	 * The node for a chart type; the tree is the one it will be added to.
	 */
	public ChartTypeTreeNode getChartTypeTreeNode(ChartTypeTree tree, int type, String name, Icon icon) {
		TreeChartTypeNodeModel model = getChartTypeTreeNodeModel(type, name, icon);
		// Only BUBBLE and BULLET get their own node classes. Every other type number, including
		// unknown ones, gets a plain ChartTypeTreeNode.
		if (type == BUBBLE)
			return new BubbleTypeTreeNode(model);
		if (type == BULLET)
			return new BulletTypeTreeNode(model);
		return new ChartTypeTreeNode(model);
	}
}
