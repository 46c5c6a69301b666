/*
 * Contract for turning one business-logic node into a display tree node.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import jet.universe.businesslogic.BLNode;

public interface IBuildBLNode {
    public ETreeNode buildNode(BLNode blNode);
}
