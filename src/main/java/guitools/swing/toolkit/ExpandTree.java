/*
 * Expands or collapses the rows of a JTree under a given root. The first two methods count the
 * root's nodes and sweep that many row indices. The third collapses every node that has children,
 * deepest level first.
 */
package guitools.swing.toolkit;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ExpandTree {
    public static void expandTree(JTree tree, DefaultMutableTreeNode root) {
        // Starting at -1 makes count one less than the number of nodes. A root with three leaf
        // children gives count 3, so rows 0 to 2 are swept. Expanding a row shows its children
        // directly below it, so later steps reach them.
        int count = -1;
        for (Enumeration e = root.depthFirstEnumeration(); e
                .hasMoreElements();) {
            e.nextElement();
            count++;
        }

        for (int i = 0; i < count; i++) {
            tree.expandRow(i);
        }
    }

    public static void collapseTree(JTree tree, DefaultMutableTreeNode root) {
        int count = -1;
        for (Enumeration e = root.depthFirstEnumeration(); e
                .hasMoreElements();) {
            e.nextElement();
            count++;
        }

        for (int i = 0; i < count; i++) {
            tree.collapseRow(i);
        }

    }

    public static void collapseTreeAsBreadthFirstEnumeration(JTree tree, DefaultMutableTreeNode root) {
        Enumeration breadthFirstNodes = root.breadthFirstEnumeration();
        Vector pathList = new Vector();
        while (breadthFirstNodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) breadthFirstNodes.nextElement();
            if (node.getChildCount() != 0) {
                pathList.addElement(node);
            }
        }

        int count = pathList.size() - 1;
        // The loop stops before index 0, so the first parent in breadth-first order stays
        // expanded. Walking backward collapses deeper levels before their ancestors.
        for (int i = count; i > 0; i--) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathList.elementAt(i);
            tree.collapsePath(new TreePath(node.getPath()));
        }
    }
}
