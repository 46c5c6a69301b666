/*
 * Builds a data-object tree under a hidden "DataObject" root, with Connection, Queries and
 * Formulas groups filled by a DataResource. It then sets the data cell renderer and sorts each
 * group when the sort option is on.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;

/**
 * <pre>
 *
 *
 * 클래스명 : DataObjectResource.java
 * 기능 : 데이터 개체의 자원이 들어있음
 *
 * </pre>
 *
 */
public class DataObjectResource extends ElementResource implements CatalogResource {
	private JetUDatabase database = null;

	public DataObjectResource(JetUDatabase database) {
		this.database = database;
	}


	@Override
	public DefaultTreeModel getElementResource() {
		top = new DefaultMutableTreeNode("DataObject");

		// A new DataResource is made per call, so each call reflects the database as it is at that
		// moment.
		DataResource dataResource = new DataResource(database);

		DefaultMutableTreeNode connectionNode = new DefaultMutableTreeNode("Connection");
		DefaultMutableTreeNode connNode = dataResource.initConnectionItems(connectionNode, true);

		DefaultMutableTreeNode queryNode = new DefaultMutableTreeNode("Queries");
		DefaultMutableTreeNode queryTemp = dataResource.initQueryItems(queryNode);

		DefaultMutableTreeNode formulasNode = new DefaultMutableTreeNode("Formulas");
		DefaultMutableTreeNode formulaTemp = dataResource.initFormulaItems(formulasNode, true);

		top.add(connNode);
		top.add(queryTemp);
		top.add(formulaTemp);

		tree = new JTree(top);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		model = (DefaultTreeModel) tree.getModel();
		renderDataBrowser();
		// Sorting follows the model assignment because the two-argument sort reads the model
		// field.
		this.sortItemNode(model, connNode);
		this.sortItemNode(model, queryTemp);
		this.sortItemNode(model, formulaTemp);

		return model;
	}
}
