/*
 * Converts a hierarchical data set's roots to Swing tree nodes; each conversion replaces the
 * previous one, so only the final root's tree is returned, or null when there are no roots.
 */
package com.mirevo.designer.convert.tools;

import guitools.tree.SimpleTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptHDSDataSet;

public class HDSDataResource {

	public DefaultMutableTreeNode initRptHDSFields(JetRptHDSDataSet hds) {
		Vector v = hds.getRoots();

		DefaultMutableTreeNode rootTreeNode = null;
		int tagSize = (v == null) ? 0 : v.size();
		SimpleTreeNode tempRoot = null;
		for (int i = 0; i < tagSize; i++) {
			tempRoot = (SimpleTreeNode) v.get(i);
			rootTreeNode = SimpleNodeToTreeNode
					.covertSimpleNodeToJTreeNode(tempRoot);
		}
		return rootTreeNode;
	}
}
