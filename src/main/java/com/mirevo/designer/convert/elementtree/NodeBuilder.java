/*
 * Declares builders that are given a root class and then produce an ElementTreeNode.
 */
package com.mirevo.designer.convert.elementtree;

import com.mirevo.designer.ui.elementtree.ElementTreeNode;

import guitools.api.ClientConstants;

public interface NodeBuilder extends ClientConstants
{

  public void setRoot(Class rootClass);

  public ElementTreeNode getElementTreeNode();

}
