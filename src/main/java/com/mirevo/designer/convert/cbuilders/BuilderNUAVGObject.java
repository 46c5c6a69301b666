/*
 * Builds a fixed tree: a ChartAdditionalValues label with two usable children, the constant-value
 * node typed 83 and the average-value node typed 84. There is no backing model, so getModel
 * returns null.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

public class BuilderNUAVGObject extends BuilderNUObject
{
    public BuilderNUAVGObject()
    {
    }

    public void build()
    {
        treeNode = createLabelNode( "ChartAdditionalValues", "avglineicon" );
        ETreeNode node = createLabelNode( "AvgConstantValue", "avglineicon" );
        node.canUse = true;
        node.iDataType = 83;
        treeNode.add( node );
        node = createLabelNode( "AvgAverageValue", "avglineicon" );
        node.iDataType = 84;
        node.canUse = true;
        treeNode.add( node );
    }

	public Object getModel()
    {
        return null;
    }
}
