/*
 * Value holder implementing IBLResourceSupport that bundles the dialog parent, query, filter tree,
 * query-resource flag and business logic so they travel as one object. Every field is set once in
 * the constructor and only read afterwards.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import java.awt.Container;

import javax.swing.JTree;

import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public class BLResourceSupport implements IBLResourceSupport {
	private Container parent;
	private JetUQueriable query;
	private JTree filterTree;
	/**
	 * The false initializer is always overwritten by the constructor argument.
	 */
	private boolean isQueryResource=false;
	private JBusinessLogic businessLogic;

	public BLResourceSupport(Container parent,JetUQueriable query,JTree filterTree,boolean isQueryResource,JBusinessLogic businessLogic){
		this.parent=parent;
		this.query=query;
		this.filterTree=filterTree;
		this.isQueryResource = isQueryResource;
		this.businessLogic = businessLogic;
	}

	public Container getParent(){
		return parent;
	}
	
	public JetUQueriable getQuery(){
		return query;
	}
	
	public JTree getFilterTree(){
		return filterTree;
	}
	
	public boolean isQueryResource(){
		return isQueryResource;
	}
	
	public JBusinessLogic getBusinessLogic(){
		return businessLogic;
	}
}
