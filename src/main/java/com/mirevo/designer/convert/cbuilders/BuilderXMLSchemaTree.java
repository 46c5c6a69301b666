/*
 * Shows the structure held in a MetadataContainer as a tree; the container is stored here as this
 * builder's model instead of being passed to the superclass.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultTreeModel;

import jet.dataengine.api.datasource.xml.MetadataContainer;

public class BuilderXMLSchemaTree extends BuilderCTree {
	private MetadataContainer metadataContainer;

	public BuilderXMLSchemaTree(MetadataContainer obj) {
		super(null);
		setModel(obj);
	}

	@Override
	public Object getModel() {
		return metadataContainer;
	}

	public void setModel(MetadataContainer obj) {
		metadataContainer = obj;
	}

	@Override
	public void build() {
		BuilderETreeNode builder = null;
		ETreeNode retNode = null;
		// With no container the tree is not rebuilt, but the existing root is still expanded.
		if (metadataContainer != null) {
			builder = new BuilderNUXMLSchema(metadataContainer);
			builder.build();
			retNode = builder.getETreeNode();

			tree.top.removeAllChildren();
			if (retNode != null) {
				tree.top = retNode;
			}
			((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
		}
		ExpandTree.expandTree(tree, tree.top);
	}

}
