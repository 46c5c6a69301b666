/*
 * Builds the inherited lookup maps by visiting every node of the given tree breadth-first and
 * passing each node's user object to buildBaseMaps. Unlike EnBVResourceCreator, it gives dimension
 * and detail nodes no extra handling and keeps no reference-mapping map.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDatabase;

public class EnQueryResourceCreator extends EnhancedResourceCreator {
	public EnQueryResourceCreator(JTree tree, JetUDatabase querable) {
		buildMaps(tree, querable);
	}
	
	private void buildMaps(JTree _filterTree, JetUDatabase querable) {
		Enumeration it;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) _filterTree
				.getModel().getRoot();
		it = root.breadthFirstEnumeration();
		// New empty maps are created before the traversal, so each construction starts from
		// scratch.
		dispNameMapinstName = new HashMap();
		instanceMapDispName = new HashMap();
		instanceMapdataType = new HashMap();
		
		DefaultMutableTreeNode node=null;
		while (it.hasMoreElements()) {
			node = (DefaultMutableTreeNode) it.nextElement();
			Object userObj = node.getUserObject();
			buildBaseMaps(userObj, querable);					
		}
	}
}
