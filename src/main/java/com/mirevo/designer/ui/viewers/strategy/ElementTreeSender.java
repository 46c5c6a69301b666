/*
 * Declares control of an element tree: three ways to select nodes from Object arrays, reading the
 * selection back, refreshing, enabling, disabling nodes by class and exposing the ElementsTree,
 * with disposeModel inherited from IDisposeMemory.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.ui.elementtree.ElementsTree;

public interface ElementTreeSender extends IDisposeMemory {

    public void setSelectedNode(Object[] ele);

    public void setSelectedTreeNode(Object[] ele);

    public Object[] getSeletedNode();

    public void setSelectedTreeNodeNoChange(Object[] ele);

    public void refresh();

    public void setEnabled(boolean enb);

    public ElementsTree getElementsTree();

    public void disableNodes(Class[] classes);
}
