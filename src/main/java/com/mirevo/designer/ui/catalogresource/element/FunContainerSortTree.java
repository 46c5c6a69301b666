package com.mirevo.designer.ui.catalogresource.element;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Sorts the nodes of the function tree by their text, at every level, in the order of
 * FunctionsResource.ASCEND or DESCEND.
 */
public class FunContainerSortTree {

    private int sortOrder;

    public FunContainerSortTree(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Sorts the children of the node, and theirs.
     */
    public void nodeSort(DefaultMutableTreeNode node) {
        int count = node.getChildCount();
        if (count == 0)
            return;
        DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[count];
        for (int i = 0; i < count; i++) {
            children[i] = (DefaultMutableTreeNode) node.getChildAt(i);
        }
        final Collator collator = Collator.getInstance();
        Arrays.sort(children, new Comparator() {
            public int compare(Object o1, Object o2) {
                // String.valueOf turns a null user object into the text "null", so such a node
                // sorts as that text instead of throwing.
                int result = collator.compare(String.valueOf(((DefaultMutableTreeNode) o1).getUserObject()),
                        String.valueOf(((DefaultMutableTreeNode) o2).getUserObject()));
                // Any sortOrder other than DESCEND sorts ascending.
                return sortOrder == FunctionsResource.DESCEND ? -result : result;
            }
        });
        // The children are copied out first because removeAllChildren empties the node; adding
        // them back from the sorted array rebuilds it in order, and each child's subtree is sorted
        // once the child is back.
        node.removeAllChildren();
        for (int i = 0; i < count; i++) {
            node.add(children[i]);
            nodeSort(children[i]);
        }
    }
}
