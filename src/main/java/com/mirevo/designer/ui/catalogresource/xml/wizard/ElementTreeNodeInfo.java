package com.mirevo.designer.ui.catalogresource.xml.wizard;

import jet.dataengine.api.datasource.xml.ElementTreeNode;

/**
 * Wraps an element tree node together with its display XPath.
 * 
 */
public class ElementTreeNodeInfo {
	private jet.dataengine.api.datasource.xml.ElementTreeNode elementTreeNode = null;
	private String name = null;
	/**
	 * @param node
	 */
	public ElementTreeNodeInfo(ElementTreeNode node){
		elementTreeNode = node;
		// The name is taken once at construction, so later XPath changes on the node do not show
		// here.
		name = node.getDisplayXPath();
	}

	/**
	 * @return Returns the elementTreeNode.
	 */
	public jet.dataengine.api.datasource.xml.ElementTreeNode getElementTreeNode() {
		return elementTreeNode;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	
	public String toString(){
		return name + "//*";
	}
}
