/*
 * Builds a catalog tree of Connection, HierDataSource, UserDataSource and Formulas groups under a
 * hidden "Catalog" root, using the data cell renderer, and applies no sorting step.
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
 * 클래스명 : CnnectDataSrcFormulasResource.java
 * 기능 : 데이터 자원
 *
 * </pre>
 *
 */
public class CnnectDataSrcFormulasResource extends ElementResource implements CatalogResource {
	private DataResource dataResource = null;

	public CnnectDataSrcFormulasResource(JetUDatabase database) {
		// One DataResource is made here and reused by every getElementResource call.
		dataResource = new DataResource(database);
	}

	/**
	 * <pre>
	 * 함수명 : getElementResource
	 * 기능 : 자원정보
	 * 반환값 : model
	 * </pre>
	 */
	@Override
	public DefaultTreeModel getElementResource() {
		top = new DefaultMutableTreeNode("Catalog");

		DefaultMutableTreeNode connectionNode = new DefaultMutableTreeNode("Connection");
		DefaultMutableTreeNode connNode = dataResource.initConnectionItems(connectionNode, true);

		DefaultMutableTreeNode udsNode = new DefaultMutableTreeNode("UserDataSource");
		DefaultMutableTreeNode udsTemp = dataResource.initUDSItems(udsNode);

		DefaultMutableTreeNode hdsNode = new DefaultMutableTreeNode("HierDataSource");
		DefaultMutableTreeNode hdsTemp = dataResource.initHDSItems(hdsNode, false);

		DefaultMutableTreeNode formulasNode = new DefaultMutableTreeNode("Formulas");
		DefaultMutableTreeNode formulaTemp = dataResource.initFormulaItems(formulasNode);

		top.add(connNode);
		// The hierarchical group is added before the user data source group, and nothing sorts
		// them afterwards, so the tree shows them in that order.
		top.add(hdsTemp);
		top.add(udsTemp);
		top.add(formulaTemp);

		// Each call replaces tree, top and model with fresh objects, so references taken earlier
		// from getTree or getNode keep showing the old tree.
		tree = new JTree(top);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		model = (DefaultTreeModel) tree.getModel();
		renderDataBrowser();

		return model;
	}

}
