package com.mirevo.designer.jec.ecomponents;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of catalog resources, under a hidden root node that the builders fill.
 */
public class ECatalogTree extends JTree {
	private static final long serialVersionUID = 8145553103823591718L;

	/**
	 * The root node.
	 */
	public ETreeNode top = new ETreeNode(null, "");

	public ECatalogTree() {
		// The model is built on top, so the builders add their nodes under that root.
		setModel(new DefaultTreeModel(top));
	}
}
