/*
 * Toggles the check node under a mouse click and then mirrors the new state onto linked nodes
 * elsewhere in the same tree. collectNodes locates four anchor nodes by their position under the
 * "Queries" and "Business Cubes" children of the root. syncSelection picks which anchor or sibling
 * to copy the state to from the clicked node's label. Each changed node is reported to the
 * DefaultTreeModel so it repaints, and nodes whose selection mode is 4 also expand or collapse
 * with their checked state.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.reference;

import guitools.swing.component.checktree.CheckNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class NodeSelectionListener extends MouseAdapter {
/**
 * The tree whose model must be a DefaultTreeModel of CheckNodes, since every node is cast to
 * CheckNode and the model is cast for nodeChanged.
 */
JTree tree;

NodeSelectionListener(JTree tree)	{
    this.tree = tree;
}

@Override
public void mouseClicked(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    updateTree(x, y);
}

protected void updateTree(int x, int y){
    // A click below the last row gives row -1, for which getPathForRow returns null, so nothing is
    // toggled.
    int row = tree.getRowForLocation(x, y);
    TreePath path = tree.getPathForRow(row);
    if (path != null) {
        CheckNode node = (CheckNode) path.getLastPathComponent();
        final boolean b = !node.isSelected();
        node.setSelected(b);
        // The mirroring runs after the clicked node is set, so linked nodes receive the same new
        // value rather than flipping on their own.
        syncSelection(node, b);
        if (node.getSelectionMode() == 4) {
            if (b) {
                tree.expandPath(path);
            } else {
                tree.collapsePath(path);
            }
        }
        ((DefaultTreeModel)tree.getModel()).nodeChanged(node);
        // Revalidate when the first row was toggled
        if (row == 0) {
            tree.revalidate();
            tree.repaint();
        }
    }
}

/**
 * Copies the state only when all four anchor slots were found; if any slot is null the method
 * returns at once and just the clicked node changes. The labels are compared through each user
 * object's toString.
 */
private void syncSelection(CheckNode node, boolean selected){
    CheckNode root = (CheckNode) node.getRoot();
    CheckNode[] ss = collectNodes(root);
    for(int i=0; i<ss.length; i++){
        if((ss[i]==null)){
            return;
        }
    }

    if(node.getUserObject().toString().equals("Category")){
        if(node==ss[0]){
            applySelection(ss[1], selected);
        }else if(node==ss[1]){
            applySelection(ss[0], selected);
        }
    }

    //Keep the filter nodes of both cubes in sync
    if(node.getUserObject().toString().equals("Business Filter"))
    {
        if(node==ss[2]){
            applySelection(ss[3], selected);
        }else if(node==ss[3]){
            applySelection(ss[2], selected);
        }
    }
    //Mirror the Queries node onto the parent of the business cube category
    else if(node.getUserObject().toString().equals("Queries")){
        // Here the state goes to the parent of slot 1, not to slot 1 itself.
        CheckNode rcf = (CheckNode) ss[1].getParent();
        applySelection(rcf, selected);
    }

    //Mirror the Report Cubes node onto the business cube category
    else if(node.getUserObject().toString().equals("Report Cubes")){
        applySelection(ss[1], selected);
    }
    else if(node.getUserObject().toString().equals("Business Cubes")){
        CheckNode bc = (CheckNode) ss[0].getParent();
        // Walks two levels up from slot 0 and sets that grandparent.
        applySelection((CheckNode) bc.getParent(), selected);

    }
    //Keep matching children of both categories in sync
    else{
        // Pairs the children of slot 0 and slot 1 by index, so clicking the i-th child of one sets
        // the i-th child of the other. This relies on both having the same child count and order.
        Vector leftVec = new Vector(3);
        Enumeration left = ss[0].children();
        while(left.hasMoreElements()){
            CheckNode leftChild = (CheckNode)left.nextElement();
            leftVec.add(leftChild);
        }

        Vector rightVec = new Vector(3);
        Enumeration right = ss[1].children();
        while(right.hasMoreElements()){
            CheckNode rightChild = (CheckNode)right.nextElement();
            rightVec.add(rightChild);
        }

        for(int i=0; i<leftVec.size(); i++){
            if(node==leftVec.get(i)){
                applySelection((CheckNode)rightVec.get(i), selected);
                break;
            }
        }

        for(int i=0; i<rightVec.size(); i++){
            if(node==rightVec.get(i)){
                applySelection((CheckNode)leftVec.get(i), selected);
                break;
            }
        }
    }
}

private void applySelection(CheckNode node, boolean b){
    node.setSelected(b);
    if (node.getSelectionMode() == 4) {
        if (b) {
            tree.expandPath(new TreePath(node.getPath()));
        } else {
            tree.collapsePath(new TreePath(node.getPath()));
        }
    }
    ((DefaultTreeModel)tree.getModel()).nodeChanged(node);
}

/**
 * Slot 0 and slot 2 come from the children of each node under "Queries", slot 1 and slot 3 from
 * the children of "Business Cubes". Any slot left null makes syncSelection stop.
 */
private CheckNode[] collectNodes(CheckNode root){
    CheckNode[] ss = new CheckNode[4];

    Enumeration children = root.children();
    while(children.hasMoreElements()){
        CheckNode child = (CheckNode)children.nextElement();
        if(child.getUserObject().toString().equals("Queries")){
            Enumeration query = child.children();
            while(query.hasMoreElements()){
                CheckNode qID = (CheckNode)query.nextElement();
                Enumeration pre=qID.children();
                while(pre.hasMoreElements()){
                    // Each pass takes two children, so a node with an odd number of children runs
                    // out on the second call. With more than two pairs, the last pair overwrites
                    // the earlier ones.
                    ss[0]=(CheckNode)pre.nextElement();
                    ss[2]=(CheckNode)pre.nextElement();
                }
            }
        }
        if(child.getUserObject().toString().equals("Business Cubes")){

            Enumeration bcs = child.children();
            if(bcs.hasMoreElements()){
                CheckNode pre=(CheckNode)bcs.nextElement();
                ss[1]=pre;

                // Needs a second child under "Business Cubes"; only the presence of the first
                // child is checked.
                ss[3]=(CheckNode)bcs.nextElement();
            }
        }
    }

    return ss;
}
}
