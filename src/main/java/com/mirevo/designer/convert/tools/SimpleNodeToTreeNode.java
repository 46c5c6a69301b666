/*
 * Copies trees between SimpleTreeNode and Swing DefaultMutableTreeNode form by walking each node's
 * children recursively, keeping child order.
 */
package com.mirevo.designer.convert.tools;

import guitools.tree.SimpleTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDBTreeNode;

public class SimpleNodeToTreeNode {

    /**
     * Each new Swing node wraps the source node's data; a null child list is treated as empty, so
     * a leaf becomes a childless node.
     */
    public static DefaultMutableTreeNode covertSimpleNodeToJTreeNode(SimpleTreeNode node) {

        DefaultMutableTreeNode returnNode = new DefaultMutableTreeNode(node.getData());
        Vector vList = node.getSubNodes();
        int total = (vList == null) ? 0 : vList.size();
        SimpleTreeNode tNode = null;
        for (int i = 0; i < total; i++) {
            tNode = (SimpleTreeNode) vList.get(i);
            returnNode.add(covertSimpleNodeToJTreeNode(tNode));
        }
        return returnNode;
    }

    /**
     * Only nodes whose user object is a JetUDBTreeNode are converted, named by its resource name
     * and keeping the object as data; any other node yields null and its children are not visited.
     */
    public static SimpleTreeNode covertJTreeNodeToSimpleNode(DefaultMutableTreeNode node) {
        Object o = node.getUserObject();
        DefaultMutableTreeNode child = null;
        SimpleTreeNode returnNode = null;
        if (o instanceof JetUDBTreeNode) {
            String resourcename = ((JetUDBTreeNode) o).getResourceName();
            returnNode = new SimpleTreeNode(null, resourcename, o);
            int total = node.getChildCount();
            SimpleTreeNode tempNode = null;
            for (int i = 0; i < total; i++) {
                child = (DefaultMutableTreeNode) node.getChildAt(i);
                tempNode = covertJTreeNodeToSimpleNode(child);
                returnNode.insert(tempNode, -1);
            }
        }
        return returnNode;
    }
}
