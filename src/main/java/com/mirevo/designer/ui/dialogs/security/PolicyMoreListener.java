/*
 * Callback that receives a query name and a selected DoubleLinkNode.
 */
package com.mirevo.designer.ui.dialogs.security;

public interface PolicyMoreListener {
	public void more(String queryName, DoubleLinkNode selectedNode);
}
