package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A chart type in the wizard's type tree; its user object is the type's TreeChartTypeNodeModel
 * and its children are the data of the type.
 */
public class ChartTypeTreeNode extends DefaultMutableTreeNode {

	public ChartTypeTreeNode(TreeChartTypeNodeModel model) {
		super(model);
	}

	public TreeChartTypeNodeModel getNodeModel() {
		// Throws ClassCastException if the user object has been set to another kind.
		return (TreeChartTypeNodeModel) getUserObject();
	}
}
