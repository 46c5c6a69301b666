/*
 * Builders that create one ETreeNode: callers run build() and then read getETreeNode().
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

public interface BuilderETreeNode extends ModelPeer {

    public void build();

    public ETreeNode getETreeNode();

    public void setFitler(int filter);
}
