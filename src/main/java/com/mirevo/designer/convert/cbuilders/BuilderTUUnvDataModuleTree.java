/*
 * Builds a tree of a universe's data sources: a label node holds one model-set node per database,
 * replaces tree.top as the model's root, and is then shown fully expanded with single selection.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

/*
 * Tree component of data module
 * */
public class BuilderTUUnvDataModuleTree extends BuilderCTree {

	public BuilderTUUnvDataModuleTree(JetUUniverse obj) {
		super(obj);
	}

	@Override
	public void build() {

		JetUUniverse universe = (JetUUniverse) getModel();
		Vector databases = universe.getAllDatabases();

		Enumeration eDatabases;
		BuilderETreeNode builderModels = null;
		ETreeNode retNode = null;

		retNode = new BuilderNUObjectNode(universe).createLabelNode("DataSource_Label", "datasources");
		retNode.iDataType = 1;
		// In web-report or Lc environments each database gets a business-model set; otherwise it
		// gets a queriable model set.
		for (eDatabases = databases.elements(); eDatabases.hasMoreElements();) {
			if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
				builderModels = new BuilderNUBusinessModelSet((JetUDatabase) eDatabases.nextElement());
			} else {
				builderModels = new BuilderNUQueriableModelSet((JetUDatabase) eDatabases.nextElement());
			}
			builderModels.build();
			retNode.add(builderModels.getETreeNode());
		}

		tree.top.removeAllChildren();
		if (retNode != null) {
			// The old root's children are cleared before the label node takes its place as the
			// root.
			tree.top = retNode;
		}
		((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ExpandTree.expandTree(tree, tree.top);
	}
}
