/*
 * Builds the catalog tree for a database. A DataResource fills Connection, UserDataSource,
 * HierDataSource, Queries and Formulas groups, and they go under a hidden "Catalog" root in a new
 * JTree. The tree gets the data cell renderer, and then each group goes through the inherited
 * option-driven sort.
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
 * 클래스명 : CatalogDataResource.java
 * 기능 : 데이터 자원
 *
 * </pre>
 *
 */
public class CatalogDataResource extends ElementResource implements
		CatalogResource {
	private JetUDatabase database = null;

	public CatalogDataResource(JetUDatabase database) {
		this.database = database;
	}

	/**
	 * <pre>
	 * 함수명 : getElementResource
	 * 기능 : 자원 목록
	 * 반환값 : model
	 * </pre>
	 */
	@Override
	public DefaultTreeModel getElementResource() {
		top = new DefaultMutableTreeNode("Catalog");

		// A fresh DataResource is made on each call, so every call rebuilds the groups from the
		// database's current contents.
		DataResource mainDataResource = new DataResource(database);
		DefaultMutableTreeNode connectionNode = new DefaultMutableTreeNode("Connection");
		DefaultMutableTreeNode connNode = mainDataResource.initConnectionItems(connectionNode, true);
		// user 데이터 소스
		DefaultMutableTreeNode udsNode = new DefaultMutableTreeNode("UserDataSource");
		DefaultMutableTreeNode udsTemp = mainDataResource.initUDSItems(udsNode);
		// hierarchical 데이터 소스
		DefaultMutableTreeNode hdsNode = new DefaultMutableTreeNode("HierDataSource");
		DefaultMutableTreeNode hdsTemp = mainDataResource.initHDSItems(hdsNode, false);
		DefaultMutableTreeNode hdsQuery = new DefaultMutableTreeNode("Queries");
		DefaultMutableTreeNode hdsQueries = mainDataResource.initQueryItems(hdsQuery);
		DefaultMutableTreeNode formulasNode = new DefaultMutableTreeNode("Formulas");
		DefaultMutableTreeNode formulaTemp = mainDataResource.initFormulaItems(formulasNode, true);

		// The nodes returned by the init calls are the ones attached, in this order, before any
		// sorting.
		top.add(connNode);
		top.add(udsTemp);
		top.add(hdsTemp);
		top.add(hdsQueries);
		top.add(formulaTemp);

		tree = new JTree(top);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		model = (DefaultTreeModel) tree.getModel();
		renderDataBrowser();
		// Sorting runs after model is assigned because the two-argument sort works on the model
		// field; it changes nothing when the sort option is off.
		this.sortItemNode(model, connNode);
		this.sortItemNode(model, udsTemp);
		this.sortItemNode(model, hdsTemp);
		this.sortItemNode(model, hdsQueries);
		this.sortItemNode(model, formulaTemp);

		return model;
	}

}
