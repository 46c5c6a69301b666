package com.mirevo.designer.ui.catalogresource.businesslogic;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class defines the node of all the resources contained the JTree that
 * displays all the resources contained in a BL
 */
public class BLResourceNode extends DefaultMutableTreeNode {

    /**
     * Serialization identity; changing it breaks reading previously serialized nodes.
     */
    private static final long serialVersionUID = 1475983452516634384L;

    /**
     * Whether a BL can be created from the node.
     */
    private boolean canCreateBL = false;

    /**
     * Node's icons
     */
    private Icon nodeIcon = null;

    /**
     * Node's name
     */
    private String nodeName = "";

    /**
     * The initial display name comes from the user object's toString, so a null oUserData throws.
     */
    public BLResourceNode(Object oUserData) {
        super(oUserData);
        nodeName = oUserData.toString();
    }

    /**
     * Nodes that cannot create a business logic object are drawn greyed by BLResourceRenderer
     * unless their user object is a String.
     */
    public void setCanCreateBL(boolean canCreateBL) {
        this.canCreateBL = canCreateBL;
    }

    public boolean canCreateBL() {
        return this.canCreateBL;
    }

    public void setNodeIcon(Icon nodeIcon) {
        this.nodeIcon = nodeIcon;
    }

    public Icon getNodeIcon() {
        return this.nodeIcon;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return this.nodeName;
    }
}
