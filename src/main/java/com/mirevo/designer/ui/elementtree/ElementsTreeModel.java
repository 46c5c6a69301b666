/*
 * Tree model that takes only an ElementTreeNode as root; all else comes from DefaultTreeModel.
 */
package com.mirevo.designer.ui.elementtree;

import javax.swing.tree.DefaultTreeModel;

public class ElementsTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = -3885860036015878143L;

	/**
	 * Constructor for ElementsTreeModel.
	 * @param root
	 */
	public ElementsTreeModel(ElementTreeNode root) {
		super(root);
	}
	
	

}
