package guitools.tree;

import java.util.Vector;

/**
 * A plain tree node: a text, a data object and the sub-nodes in order.
 */
public class SimpleTreeNode {

    private SimpleTreeNode parent;

    private String text;

    private Object data;

    private Vector subNodes = new Vector();

    public SimpleTreeNode(SimpleTreeNode parent, String text, Object data) {
        this.text = text;
        this.data = data;
        // Appended as the last sub-node; insert sets this node's parent.
        if (parent != null)
            parent.insert(this, -1);
    }

    public SimpleTreeNode getParent() {
        return parent;
    }

    public String getText() {
        return text;
    }

    public Object getData() {
        return data;
    }

    /**
     * The list itself, not a copy: changing it directly skips the parent links that insert keeps.
     */
    public Vector getSubNodes() {
        return subNodes;
    }

    public SimpleTreeNode getSubNode(int index) {
        return (SimpleTreeNode) subNodes.get(index);
    }

    /**
     * Inserts a sub-node at the index; -1 appends it. A null node is ignored.
     */
    public void insert(SimpleTreeNode node, int index) {
        if (node == null)
            return;
        // A node has one parent: it first leaves its old list, so inserting it into the same
        // parent moves it, and the index counts after that removal.
        if (node.parent != null)
            node.parent.subNodes.remove(node);
        node.parent = this;
        // An index past the end also appends.
        if (index < 0 || index > subNodes.size())
            subNodes.add(node);
        else
            subNodes.add(index, node);
    }

    public String toString() {
        return text;
    }
}
