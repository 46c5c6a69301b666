/*
 * Callback that receives a view node, a target element, a position and a view index, and returns a
 * tree node.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

public interface IDHTMLViewChangedListener {
    public ETreeNode viewChanged(ETreeNode viewNode, Object targetElement, int pos, int viewIndex);
}
