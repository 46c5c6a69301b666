package com.mirevo.designer.ui.viewers.document;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the report document tree: shows a name and keeps the catalog object it stands for
 * and its kind.
 */
public class DocumentTreeNode extends DefaultMutableTreeNode {

    /**
     * Kinds of node.
     */
    public static final int REPORT = 0;
    public static final int FOLDER = 1;
    public static final int ROOT = 2;
    public static final int CURRENT_REPORT = 3;
    public static final int MISSING_REPORT = 4;

    private int type;
    private Object data;

    /**
     * @param name the text shown
     * @param type one of REPORT, FOLDER, ROOT, CURRENT_REPORT and MISSING_REPORT
     * @param data the catalog object of the node
     */
    public DocumentTreeNode(String name, int type, Object data) {
        // Only FOLDER and ROOT nodes allow children. The name becomes the user object, so
        // DefaultMutableTreeNode's toString shows it as the node's text.
        super(name, type == FOLDER || type == ROOT);
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
