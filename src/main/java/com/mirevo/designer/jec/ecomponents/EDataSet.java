package com.mirevo.designer.jec.ecomponents;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of the data sets and their fields, under a hidden root node that the builders fill.
 */
public class EDataSet extends JTree {
	private static final long serialVersionUID = -5117436431770542493L;

	/**
	 * The root node.
	 */
	public ETreeNode top = new ETreeNode(null, "");

	public EDataSet() {
		// The model wraps top, so nodes the builders add under top appear in this tree.
		setModel(new DefaultTreeModel(top));
	}
}
