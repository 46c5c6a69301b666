package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

import com.mirevo.designer.ui.dialogs.chart.wizard.TreeCellRenderer;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.BubbleTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.BulletTypeTreeNode;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeDataNodeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeFakeNodeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeFolderNodeModel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.tree.TreeNodeModel;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The chart types of a chart, under a primary and a secondary axis node, each type with its data
 * below it.
 */
public class ChartTypeTree extends JTree {
	private static final long serialVersionUID = 1L;

	public DefaultMutableTreeNode primaryNode;
	public DefaultMutableTreeNode secondryNode;

	/**
	 * The placeholder child that each axis node of a combination chart keeps.
	 */
	public static final String ADD_COMBO_TYPE = "<Add Combo Type>";

	private boolean combo;

	/**
	 * @param combo whether the tree holds a combination chart, whose axis nodes keep an
	 *            ADD_COMBO_TYPE placeholder
	 */
	public ChartTypeTree(boolean combo) {
		// combo must be set before addPlaceholders runs, because that method does nothing when
		// combo is false.
		this.combo = combo;
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		primaryNode = new DefaultMutableTreeNode(new TreeFolderNodeModel(
				JDesgResource.getLabel("Primary_Axis"), "axis-primary", null, true));
		secondryNode = new DefaultMutableTreeNode(new TreeFolderNodeModel(
				JDesgResource.getLabel("Secondary_Axis"), "axis-secondary", null, true));
		root.add(primaryNode);
		root.add(secondryNode);
		// Placeholders go in before the model is set, so the first model already holds them and
		// needs no reload.
		addPlaceholders();
		setModel(new DefaultTreeModel(root));
		// With the root hidden, the two axis nodes show as the top level. Root handles still let
		// them collapse.
		setRootVisible(false);
		setShowsRootHandles(true);
		setCellRenderer(new TreeCellRenderer());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	private void addPlaceholders() {
		if (!combo)
			return;
		primaryNode.add(new DefaultMutableTreeNode(new TreeFakeNodeModel(ADD_COMBO_TYPE, "add-primary", null)));
		secondryNode.add(new DefaultMutableTreeNode(new TreeFakeNodeModel(ADD_COMBO_TYPE, "add-secondary", null)));
	}

	/**
	 * Removes every chart type, leaving the axis nodes (and their placeholders).
	 */
	public void clearNodes() {
		primaryNode.removeAllChildren();
		secondryNode.removeAllChildren();
		// Placeholders are put back after removeAllChildren, so a combo tree always keeps them.
		// The reload is needed because the children were changed on the nodes directly and not
		// through the model.
		addPlaceholders();
		((DefaultTreeModel) getModel()).reload();
	}

	public void addNode(DefaultMutableTreeNode parent, DefaultMutableTreeNode node) {
		((DefaultTreeModel) getModel()).insertNodeInto(node, parent, parent.getChildCount());
		expandPath(new TreePath(parent.getPath()));
	}

	public void removeCurrentNode(DefaultMutableTreeNode node) {
		// A null node or one with no parent is ignored; removeNodeFromParent does not accept a
		// node without a parent.
		if (node != null && node.getParent() != null)
			((DefaultTreeModel) getModel()).removeNodeFromParent(node);
	}

	/**
	 * Puts newNode where oldNode is, keeping oldNode's children.
	 */
	public void replaceNode(DefaultMutableTreeNode oldNode, DefaultMutableTreeNode newNode) {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) oldNode.getParent();
		// The root or a detached node has no slot to fill, so nothing is replaced.
		if (parent == null)
			return;
		// The index is read before the removal, so newNode lands in oldNode's slot.
		int index = parent.getIndex(oldNode);
		// Child 0 is taken each pass because add moves it out of oldNode. The count falls to zero
		// and the children keep their order.
		while (oldNode.getChildCount() > 0)
			newNode.add((DefaultMutableTreeNode) oldNode.getChildAt(0));
		parent.remove(index);
		parent.insert(newNode, index);
		((DefaultTreeModel) getModel()).nodeStructureChanged(parent);
		setSelectionPath(new TreePath(newNode.getPath()));
	}

	/**
	 * Shows the chart's category as the X value of the bubble chart type when no X value is
	 * placed.
	 */
	public void addBubbleDefaultCategoryNode(String category) {
		// A null category leaves the tree unchanged.
		if (category == null)
			return;
		java.util.Enumeration nodes = ((DefaultMutableTreeNode) getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			Object node = nodes.nextElement();
			// Only the first bubble node in the enumeration is changed. Any X values already under
			// it are replaced by the category.
			if (node instanceof BubbleTypeTreeNode) {
				DefaultMutableTreeNode xAxis = ((BubbleTypeTreeNode) node).xAxis;
				xAxis.removeAllChildren();
				xAxis.add(new DefaultMutableTreeNode(new TreeDataNodeModel(category, "field", JDesgResource.getIcon("field"))));
				((DefaultTreeModel) getModel()).nodeStructureChanged(xAxis);
				return;
			}
		}
	}

	public DefaultMutableTreeNode getSelectionNode() {
		TreePath path = getSelectionPath();
		return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	public BubbleTypeTreeNode getBubbleParent(DefaultMutableTreeNode node) {
		// The walk starts at node itself, so a bubble node or any node below it finds the bubble
		// node. The result is null when there is none or node is null.
		for (javax.swing.tree.TreeNode n = node; n != null; n = n.getParent())
			if (n instanceof BubbleTypeTreeNode)
				return (BubbleTypeTreeNode) n;
		return null;
	}

	public BulletTypeTreeNode getBulletParent(DefaultMutableTreeNode node) {
		for (javax.swing.tree.TreeNode n = node; n != null; n = n.getParent())
			if (n instanceof BulletTypeTreeNode)
				return (BulletTypeTreeNode) n;
		return null;
	}

	/**
	 * Where dropped data goes in the stored data of a type: after the selected data node, or -1
	 * (at the end) when no data node is selected.
	 */
	public int getSelectedModelIndex(Vector chartDatas) {
		DefaultMutableTreeNode node = getSelectionNode();
		// Having no selection, or a user object that is not a TreeNodeModel, means append at the
		// end.
		if (node == null || !(node.getUserObject() instanceof TreeNodeModel))
			return -1;
		int index = ((TreeNodeModel) node.getUserObject()).findChartDataIndex(chartDatas);
		// For example, if the selected data is at index 2, this returns 3, so the new data goes
		// right after it. Data that is not found gives -1.
		return index == -1 ? -1 : index + 1;
	}
}
