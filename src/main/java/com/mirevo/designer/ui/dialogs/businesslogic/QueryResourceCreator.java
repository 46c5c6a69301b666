/*
 * Fills the three resource maps of ResourceCreator from every node of a JTree when constructed.
 * Fresh maps are created, then each node's user object goes to buildBaseMaps in breadth-first
 * order. The display-name map keeps its first entry, so a node nearer the root wins over a deeper
 * duplicate.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDatabase;

/**
 * Builds the expression resource maps from the nodes of a resource tree.
 */
public class QueryResourceCreator extends ResourceCreator {
	public QueryResourceCreator(JTree tree, JetUDatabase database) {
		initMaps(tree, database);
	}

	private void initMaps(JTree tree, JetUDatabase database) {
		dispNameMapinstName = new HashMap();
		instanceMapDispName = new HashMap();
		instanceMapdataType = new HashMap();

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();
		Enumeration ene = root.breadthFirstEnumeration();
		Object obj = null;
		while (ene.hasMoreElements()) {
			obj = ((DefaultMutableTreeNode) ene.nextElement()).getUserObject();
			buildBaseMaps(obj, database);
		}
	}

}
