/*
 * Gives the catalog tree builders a shared base: a subclass builds a root into top, wraps it in a
 * JTree, takes its model, picks a renderer and sorts groups. Sorting detaches a node's children
 * and quick-sorts them by item name ignoring case. It keeps a few named children in fixed places,
 * reinserts everything through the model and repeats for each child. getInsertPosition finds where
 * a new entry belongs in an already sorted child list.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.DataCellRenderer;
import com.mirevo.designer.ui.catalogresource.DataCellSelectRender;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUConnection;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;

/**
 * <pre>
 *
 *
 * 클래스명 : ElementResource
 * 기능 : Element Resource Abstract Class Design
 *
 * </pre>
 *
 */
public abstract class ElementResource {
	/**
	 * tree, top and model are set by a subclass's build method and read by the render, getter and
	 * sort methods, so those need a build first.
	 */
	public JTree tree = null;

	protected DefaultMutableTreeNode top = null;

	protected DefaultTreeModel model = null;

	/**
	 * <pre>
	 * 함수명 : renderDataBrowser
	 * 기능 : 데이터 렌더
	 * </pre>
	 */
	public DataCellRenderer renderDataBrowser() {
		DataCellRenderer renderer = new DataCellRenderer();
		tree.setCellRenderer(renderer);
		return renderer;
	}

	/**
	 * <pre>
	 * 함수명 : renderDataSelectBrowser
	 * 기능 : 데이터 선택 렌더링
	 * </pre>
	 */
	public DataCellSelectRender renderDataSelectBrowser() {
		DataCellSelectRender renderer = new DataCellSelectRender();
		tree.setCellRenderer(renderer);
		return renderer;
	}

	public JTree getTree() {
		return tree;
	}

	public DefaultMutableTreeNode getNode() {
		return top;
	}

	/**
	 * <pre>
	 * 함수명 : getElementResource
	 * 기능 : Model Return for Element Resource
	 * </pre>
	 */
	public DefaultTreeModel getElementResource() {
		return model;
	}

	/**
	 * <pre>
	 * 함수명 : sortItemNode
	 * 기능 : 정렬 옵션이 켜져 있으면 옵션의 정렬 방향으로 node를 정렬
	 * </pre>
	 */
	public void sortItemNode(DefaultTreeModel model,DefaultMutableTreeNode node){
		// Nothing is sorted when the option is off; otherwise the option's direction is used and
		// the changes go to the model field, not the argument, so model must be set first.
		if ( ReportOption.getOption().isSort()) {
			this.sortItemNode(this.model, node, ReportOption.getOption().getSortItemMsg());
		}
	}

	/**
	 * <pre>
	 * 함수명 : sortItemNode
	 * 기능 : node를 재조정하거나 정렬
	 * 파라메터 : model
	 * 파라메터 : node
	 * 파라메터 : sortOption - 0 오름차순, 1 내림차순
	 * </pre>
	 */
	protected void sortItemNode(DefaultTreeModel model,DefaultMutableTreeNode node, int sortOption) {
		int size = node.getChildCount();

		// A leaf needs no work, and returning here also ends the recursion.
		if(size == 0)
			return;

		Vector vector = new Vector(size);
		DefaultMutableTreeNode returnNode = null;
		DefaultMutableTreeNode global = null;
		DefaultMutableTreeNode private1 = null;
		DefaultMutableTreeNode formula = null;
		DefaultMutableTreeNode compcol = null;

		// Every child is detached through the model so its listeners see each removal; the
		// specially named children are held aside instead of joining the list.
		while (node.getChildCount() > 0) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node
					.getFirstChild();
			if (child.getUserObject() instanceof java.lang.String
					&& child.getUserObject().equals("Query Modifiers")) {
				returnNode = child;
				// A "Query Modifiers" child goes to the front of the list so the check below can
				// find it.
				vector.add(0, child);
			} else if (node.getUserObject() instanceof JetUQueriable
					&& child.getUserObject() instanceof java.lang.String
					&& child.getUserObject().equals("Business View")) {
				global = child;
			} else if (node.getUserObject() instanceof JetUQueriable
					&& child.getUserObject() instanceof java.lang.String
					&& child.getUserObject().equals("Report Cube")) {
				private1 = child;
			} else if (node.getUserObject() instanceof JetUQuery
					&& child.getUserObject() instanceof java.lang.String
					&& child.getUserObject().equals("Formulas")) {
				formula = child;
			} else if (node.getUserObject() instanceof JetUQuery
					&& child.getUserObject() instanceof java.lang.String
					&& child.getUserObject().equals("Comp Columns")) {
				compcol = child;
			} else {
				vector.addElement(child);
			}
			model.removeNodeFromParent(child);
		}

		// In either direction "Query Modifiers" ends up first: it is added last for descending,
		// and the descending loop inserts the list back to front.
		if (vector.size() > 0 && ((DefaultMutableTreeNode) vector.get(0)).getUserObject() instanceof java.lang.String
				&& ((DefaultMutableTreeNode) vector.get(0)).getUserObject().equals("Query Modifiers")) {
			returnNode = (DefaultMutableTreeNode) vector.get(0);
			vector.remove(0);
			sortNodes(vector, true);
			if (sortOption == 1)
				vector.add(returnNode);
			else
				vector.add(0, returnNode);
		} else if (node.getUserObject() instanceof JetUQueriable) {
			sortNodes(vector, true);
			if (sortOption == 1) {
				// For descending, the held nodes go to the front in reverse, and the back-to-front
				// loop puts them last again. In both directions the result is sorted names, then
				// formula, comp columns, business view and report cube.
				if (formula != null)
					vector.add(0, formula);

				if (compcol != null)
					vector.add(0, compcol);

				if (global != null)
					vector.add(0, global);

				if (private1 != null)
					vector.add(0, private1);
			} else {
				if (formula != null)
					vector.addElement(formula);

				if (compcol != null)
					vector.addElement(compcol);

				if (global != null)
					vector.addElement(global);

				if (private1 != null)
					vector.addElement(private1);
			}
		} else if (node.getUserObject() instanceof JetUConnection) {
			// connection children keep their order
		} else {
			sortNodes(vector, true);
		}
		// The loops run over size, the original child count, and sort each reinserted child with
		// the same option.
		if (sortOption == 0) {
			for (int i = 0; i < size; i++) {
				model.insertNodeInto((DefaultMutableTreeNode) vector.get(i),
						node, node.getChildCount());
				this.sortItemNode(model,(DefaultMutableTreeNode) vector.get(i), sortOption);
			}

		} else if (sortOption == 1) {
			// Connection children were not sorted, so both directions reinsert them in their
			// original order.
			if (node.getUserObject() instanceof JetUConnection) {
				for (int i = 0; i < size; i++) {
					model.insertNodeInto((DefaultMutableTreeNode) vector.get(i),
							node, node.getChildCount());
					DefaultMutableTreeNode temp = (DefaultMutableTreeNode) vector
							.get(i);
					this.sortItemNode(model,temp, sortOption);
				}

			} else {
				for (int i = size; i > 0; i--) {
					model.insertNodeInto((DefaultMutableTreeNode) vector.get(i-1),
							node, node.getChildCount());
					DefaultMutableTreeNode temp = (DefaultMutableTreeNode) vector
							 .get(i-1);
					this.sortItemNode(model,temp, sortOption);
				}


			}
		}
	}

	/**
	 * <pre>
	 * 함수명 : getInsertPosition
	 * 기능 : 값의 위치를 가져옴
	 * 파라메터 : node
	 * 파라메터 : parent
	 * </pre>
	 */
	public int getInsertPosition(DefaultMutableTreeNode node,DefaultMutableTreeNode parent){
		int pos = node.getChildCount();
		int SORT_MESSAGE = ReportOption.getOption().getSortItemMsg();
		// The name being placed comes from the parent argument's user object; the children of node
		// are compared against it.
		String parentString = DesignerWrapAPI.getItemName(parent.getUserObject());
		if ( ReportOption.getOption().isSort()) {
			int index =0;
			if(SORT_MESSAGE == 0){
				while (index < node.getChildCount() &&
						DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) node.getChildAt(index)).getUserObject()).compareToIgnoreCase(parentString)<=0)
					index++;
				pos = index>0 ? (index-1) : 0;
			}
		}

		// The result is the index of the first child that should follow the entry. For ascending,
		// that is the first child whose name is greater ignoring case; for descending, the first
		// whose name is smaller by case-sensitive compare. For example, children apple and cherry
		// with entry banana give 1.
		if ( ReportOption.getOption().isSort()) {
			int index =0;
			if(SORT_MESSAGE == 0){
				while (index < node.getChildCount() &&
						DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) node.getChildAt(index)).getUserObject()).compareToIgnoreCase(parentString)<=0)
					index++;
				pos = index;
			}

			if(SORT_MESSAGE == 1){
				while (index < node.getChildCount() &&
						DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) node.getChildAt(index)).getUserObject()).compareTo(parentString)>=0)
					index++;
				pos = index;
			}
		}
		return pos;
	}

	/**
	 * <pre>
	 * 함수명 : sortNodes
	 * 기능 : 노드를 quick sort 함수를 통해 정렬함
	 * 파라메터 : v 벡터 값
	 * 파라메터 : ignoreCase - 대소문자 무시 여부
	 * </pre>
	 */
	private void sortNodes(Vector v, boolean ignoreCase) {  // v is element list
		// An empty or one-item list gives last not greater than first, so quickSort returns at
		// once.
		quickSort(v, 0, v.size()-1, ignoreCase);
	}

	/**
	 * <pre>
	 * 함수명 : quickSort
	 * 기능 : 항목 이름으로 퀵 정렬
	 * 파라메터 : v 벡터 타입
	 * 파라메터 : first 인덱스 첫번째
	 * 파라메터 : last 인덱스 마지막
	 * 파라메터 : ignoreCase - 대소문자 무시 여부
	 * </pre>
	 */
	private void quickSort(Vector v, int first, int last, boolean ignoreCase) {
		int pivot;
		int j;
		int i;
		if(last>first){
			i = first;
			j = last;

			// The middle element's name is the pivot, upper-cased when ignoring case, and the
			// scans compare names the same way.
			pivot = (first + last) / 2;
			String pivotString = DesignerWrapAPI
					.getItemName(((DefaultMutableTreeNode) v.get(pivot))
							.getUserObject());

			pivotString = ignoreCase ? pivotString.toUpperCase() : pivotString;
			while (i<=j) {
				String temp = ignoreCase ? DesignerWrapAPI
						.getItemName(((DefaultMutableTreeNode) v.get(i))
								.getUserObject()).toUpperCase() : DesignerWrapAPI
						.getItemName(((DefaultMutableTreeNode) v.get(i))
								.getUserObject());

				// i stops at the first name not below the pivot and j at the first not above it; i
				// is capped at last and j at first, so neither leaves the range.
				while(i<last && temp.compareTo(pivotString)<0){
					i++;

					temp =ignoreCase ? DesignerWrapAPI
							.getItemName(((DefaultMutableTreeNode) v.get(i))
									.getUserObject()).toUpperCase() : DesignerWrapAPI
									.getItemName(((DefaultMutableTreeNode) v.get(i))
											.getUserObject());
				}

				temp =ignoreCase ? DesignerWrapAPI
						.getItemName(((DefaultMutableTreeNode) v.get(j))
								.getUserObject()).toUpperCase() : DesignerWrapAPI
						.getItemName(((DefaultMutableTreeNode) v.get(j))
								.getUserObject());

				while(j>first && temp.compareTo(pivotString)>0){
					j--;

					temp =ignoreCase ? DesignerWrapAPI
							.getItemName(((DefaultMutableTreeNode) v.get(j))
									.getUserObject()).toUpperCase() : DesignerWrapAPI
									.getItemName(((DefaultMutableTreeNode) v.get(j))
											.getUserObject());
				}

				if(i<=j){
					swap(v, i, j);
					i++;
					j--;
				}

			}

			// Example: names C, A, B split on pivot A, and C and A swap; then the range 1 to 2
			// splits on C and swaps to give A, B, C.
			if(first<j) quickSort(v, first, j, ignoreCase);
			if(i<last) quickSort(v, i, last, ignoreCase);
		}
	}

	private static void swap(Vector v, int i, int j){
		Object object = v.get(i);
		v.setElementAt(v.get(j), i);
		v.setElementAt(object, j);
	}
}
