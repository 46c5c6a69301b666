package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.ui.awt.ParseSecurityDataConstants;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;

/**
 * Renders the nodes of a catalog tree in which any node can be selected, with the icons of the
 * DataBrowser XML.
 */
public class DataCellSelectRender extends DefaultTreeCellRenderer implements ParseSecurityDataConstants {

    /**
     * One renderer instance paints every row, so these hold the last node rendered and are
     * overwritten on each call.
     */
    protected String itemName = null, itemClassName = null;
    protected Object userObject = null;

    public DataCellSelectRender() {
        super();
        // The focus border takes the selection background color, so it does not show as a separate
        // frame on a highlighted node.
        setBorderSelectionColor(UIManager.getColor("Tree.selectionBackground"));
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // Sets the default icon, text and colors. A node that is not a DefaultMutableTreeNode, or
        // has a null user object, keeps them, along with the selection colors left by the last
        // node styled.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) value).getUserObject() != null) {
            userObject = ((DefaultMutableTreeNode) value).getUserObject();
            itemClassName = getItemClassName(userObject);
            Icon icon;
            // String nodes are folders, looked up by Node name; the others by class name.
            if (userObject instanceof String) {
                itemName = (String) userObject;
                icon = ParseDataXML.parseXMLFactory().getIconFromXML(DATA_NODE, itemName);
            } else {
                itemName = getItemName(userObject);
                icon = ParseDataXML.parseXMLFactory().getIconFromXML(DATA_OBJECT, itemClassName);
            }
            // applyStyle changes the text colors after the super call has already used them, which
            // is why the foreground is set again below.
            applyStyle(icon, itemName, isHighlighted(userObject));
        }
        // Must come after applyStyle; otherwise the foreground would still use the colors of the
        // previous node.
        setForeground(sel ? getTextSelectionColor() : getTextNonSelectionColor());
        return this;
    }

    /**
     * The plain rendering of DefaultTreeCellRenderer, for subclasses that set icon and text
     * themselves.
     */
    protected Component getSuperTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus) {
        return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }

    /**
     * Whether a selected node of that object shows the selection colors; here every node does.
     */
    protected boolean isHighlighted(Object obj) {
        return true;
    }

    /**
     * The resource name of a catalog node, else the text of the object.
     */
    protected String getItemName(Object obj) {
        if (obj instanceof JetUDBTreeNode)
            return ((JetUDBTreeNode) obj).getResourceName();
        // Null gives null, which leaves the cell without text.
        return obj == null ? null : obj.toString();
    }

    /**
     * A table view that is a table is looked up as jet.universe.JetUTable.
     */
    protected String getItemClassName(Object obj) {
        if (obj == null)
            return null;
        // A table and a view share one class, so the name is split to let the XML give each its
        // own icon, e.g. isTable() true looks up jet.universe.JetUTable.
        if (obj instanceof JetUTableView)
            return ((JetUTableView) obj).isTable() ? "jet.universe.JetUTable" : "jet.universe.JetUTableView";
        return obj.getClass().getName();
    }

    protected void applyStyle(Icon icon, String name, boolean highlighted) {
        // When not highlighted, the selection colors equal the plain ones, so selecting the node
        // shows no change.
        if (highlighted) {
            setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
        } else {
            setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.textBackground"));
        }
        setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
        setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
        setIcon(icon);
        setText(name);
    }

    /**
     * True for the catalog objects reports can use.
     */
    protected static boolean isResource(Object obj) {
        return obj instanceof JetUResourceEntity;
    }
}
