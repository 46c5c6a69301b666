/*
 * Builds a catalog tree with Relational, User Defined, Hierarchical and Formulas groups under a
 * hidden "Catalog" root. The formula group is filled through initFormulaCanSummaryItems instead of
 * the general formula list. It then sets the data cell renderer and sorts each group when the sort
 * option is on.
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
 * 클래스명 : EntityCanSummaryResource.java
 * 기능 : 데이터 정보 일부를 가져옴
 *
 * </pre>
 *
 */
public class EntityCanSummaryResource extends ElementResource implements CatalogResource {
	private DataResource dataResource = null;
	
	/**
	 * <pre>
	 * 함수명 : EntityCanSummaryResource
	 * 기능 : 데이터 리소스를 만듬
	 * </pre>
	 */
	public EntityCanSummaryResource(JetUDatabase database){
		// The DataResource is made once and reused by every call to getElementResource.
		dataResource = new DataResource(database);
	}

	
	/**
	 * <pre>
	 * 함수명 : getElementResource
	 * 기능 : 자원 리소스를 만듬
	 * 반환값 : model
	 * </pre>
	 */
	@Override
	public DefaultTreeModel getElementResource() {
		
		top = new DefaultMutableTreeNode("Catalog");
		
		DefaultMutableTreeNode relationalNode = new DefaultMutableTreeNode("Relational");
		// The relational group is filled by initConnectionItems with false, where the other
		// catalog builders here pass true.
		DefaultMutableTreeNode connNode = dataResource.initConnectionItems(relationalNode, false);

		DefaultMutableTreeNode udsNode = new DefaultMutableTreeNode("User Defined");
		DefaultMutableTreeNode udsTemp = dataResource.initUDSItems(udsNode);
		
		
		DefaultMutableTreeNode hierarchicalNode = new DefaultMutableTreeNode("Hierarchical");
		DefaultMutableTreeNode hdsTemp = dataResource.initHDSItems(hierarchicalNode, false);
		
		DefaultMutableTreeNode formulasNode = new DefaultMutableTreeNode("Formulas");
		DefaultMutableTreeNode formulaTemp = dataResource.initFormulaCanSummaryItems(formulasNode);
		
		top.add(connNode);
		top.add(udsTemp);
		top.add(hdsTemp);
		top.add(formulaTemp);
		
		tree = new JTree(top);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		model = (DefaultTreeModel) tree.getModel();
		renderDataBrowser();
		// Sorting must come after model is set, as the two-argument sort uses that field.
		this.sortItemNode(model, connNode);
		this.sortItemNode(model, udsTemp);
		this.sortItemNode(model, hdsTemp);
		this.sortItemNode(model, formulaTemp);
		
		return model;
	}
}
