package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import guitools.swing.toolkit.ExpandTree;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.Scope;
import jet.universe.businesslogic.JBusinessLogic;

public class DynamicFormulaResourceTree extends BuilderCTree {

	private BuilderETreeNode resourceModel;
	private Vector filters = null;
	private Vector validFormulaTypes;
	
	/**
	 * The filters and valid types are kept here and are passed to the model only when build runs,
	 * so setters called before build take effect.
	 */
	public DynamicFormulaResourceTree(JBusinessLogic jBusinessLogic, IReport rpt, Scope scope, String contains) {
		super(null);
		resourceModel = new DynamicFormulaResourceModel(jBusinessLogic, rpt, scope, contains);
	}

	public void setFilters(Vector vec) {
		filters = vec;
	}
	
	public void setValidFormulaType(Vector vec) {
		validFormulaTypes = vec;
	}
	
	@Override
	public void build() {
		((BuilderNUBusinessModel) resourceModel).setFilters(filters);
		((DynamicFormulaResourceModel) resourceModel).setValidFormulaType(validFormulaTypes);
		resourceModel.build();				
		
		tree.top.removeAllChildren();
		// The model's node becomes the new root and is shown, unlike the summary tree, whose root
		// is hidden.
		tree.top = resourceModel.getETreeNode();
		((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setRootVisible(true);
		//expand the tree
		ExpandTree.expandTree(tree, tree.top);
		
	}
	
	/**
	 * Sort the item nodes on the tree recursively; the "Query Modifiers" node
	 * is kept first.
	 *
	 * @param treeModel The tree model.
	 * @param node The current sort node.
	 * @param sortOrder The sort order: 0 for ascending, 1 for descending.
	 */
	protected void sortItemNode(DefaultTreeModel treeModel, DefaultMutableTreeNode node, int sortOrder) {
		int i;
		DefaultMutableTreeNode tempNode;
		int count = node.getChildCount();
		if (count == 0) {
			return;
		}

		Vector nodeVec = new Vector(count);

		// Every child is detached first, and a "Query Modifiers" node is placed at the front so
		// the check below can find it.
		while (node.getChildCount() > 0) {
			tempNode = (DefaultMutableTreeNode) node.getFirstChild();
			if (tempNode.getUserObject() instanceof String && tempNode.getUserObject().equals("Query Modifiers")) {
				nodeVec.add(0, tempNode);
			}
			else
				nodeVec.addElement(tempNode);
			treeModel.removeNodeFromParent(tempNode);
		}

		// The modifier node is kept out of the sort. With sortOrder 1 it is appended last, because
		// the reinsert loop walks backwards and so still puts it first.
		if (((DefaultMutableTreeNode)nodeVec.get(0)).getUserObject() instanceof String && ((DefaultMutableTreeNode)nodeVec.get(0)).getUserObject().equals("Query Modifiers")) {
			DefaultMutableTreeNode qModifierNode = (DefaultMutableTreeNode)nodeVec.get(0);
			nodeVec.remove(0);
			// Sorting is always done upper-cased and ascending; descending order comes only from
			// reinserting in reverse.
			quickSort(nodeVec, true);
		
			if(sortOrder == 1)
				nodeVec.add(qModifierNode);
			else
				nodeVec.add(0, qModifierNode);
		}
		else {
			quickSort(nodeVec, true);
		}

		if (sortOrder == 0) {
			for (i = 0; i < count; i++) {
				treeModel.insertNodeInto((DefaultMutableTreeNode) nodeVec.get(i), node, node.getChildCount());
				// Each child is sorted recursively after it is reinserted; count still holds the
				// original number of children.
				sortItemNode(treeModel, (DefaultMutableTreeNode) nodeVec.get(i), sortOrder);
			}
		}
		else if (sortOrder == 1) {
			for (i = count; i > 0; i--) {
				treeModel.insertNodeInto((DefaultMutableTreeNode) nodeVec.get(i - 1), node, node.getChildCount());
				sortItemNode(treeModel, (DefaultMutableTreeNode) nodeVec.get(i - 1), sortOrder);
			}
		}
	}

	/**
	 * quick sort with the key is the string value of the user object(Sorted a
	 * Vector).
	 *
	 * @param x The Vector object which is a sorted object.
	 * @param ascending Whether the names are compared upper-cased.
	 */
	private void quickSort(Vector x, boolean ascending) {
		// An empty or one-element vector gives right <= left, so nothing is sorted.
		quickSortRange(x, 0, x.size() - 1, ascending);
	}

	/**
	 * quick sort with the key is the string value of the user object.
	 *
	 * @param x The Vector object which is a sorted object.
	 * @param left The left point in the vector object.
	 * @param right The right point in the vector object.
	 * @param ascending Whether the names are compared upper-cased.
	 */
	private void quickSortRange(Vector x, int left, int right, boolean ascending) {
		int i = left;
		int j = right;
		String iItem;
		String pivot;

		if (right > left) {
			// The middle element is the pivot, e.g. left 0 and right 5 give index 2.
			pivot = DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get((left + right) / 2)).getUserObject());
			if (ascending) {
				pivot = pivot.toUpperCase();
			}
			// partition
			while (i <= j) {
				iItem = ascending ? DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(i)).getUserObject()).toUpperCase() : DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(i)).getUserObject());
				// The scans are bounded by left and right so they stay in range even if no element
				// stops them.
				while (i < right && iItem.compareTo(pivot) < 0) {
					i++;
					iItem = ascending ? DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(i)).getUserObject()).toUpperCase() : DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(i)).getUserObject());
				}

				iItem = ascending ? DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(j)).getUserObject()).toUpperCase() : DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(j)).getUserObject());
				while (j > left && iItem.compareTo(pivot) > 0) {
					j--;
					iItem = ascending ? DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(j)).getUserObject()).toUpperCase() : DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) x.get(j)).getUserObject());
				}
				// i and j step past each other once the partition is done, and each side is then
				// sorted recursively.
				if (i <= j) {
					swap(x, i, j);
					i++;
					j--;
				}
			} // end partition
			// recursion
			if (left < j) {
				quickSortRange(x, left, j, ascending);
			}
			if (i < right) {
				quickSortRange(x, i, right, ascending);
			}
		}
	}

	private static void swap(Vector x, int i, int j) {
		Object temp = x.get(i);

		x.setElementAt(x.get(j), i);
		x.setElementAt(temp, j);
	}

}
