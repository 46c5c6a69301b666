/*
 * Renders catalog tree cells with an icon looked up through the shared ParseSecurityDataXML
 * instance. String user objects are matched by their text, and other user objects by a class name,
 * so label nodes and data objects get separate icons. Only resource entities keep the
 * look-and-feel selection colours; for every other node a selected cell is drawn in the ordinary
 * text colours. One renderer component is reused for every cell, so its fields and colours are
 * overwritten on each call.
 */
package com.mirevo.designer.ui.awt;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;

public class DataCellRenderer extends DefaultTreeCellRenderer implements ParseSecurityDataConstants {

    /**
     * Hold the values of the cell rendered most recently and are replaced on every call.
     */
    protected String itemName = null, itemClassName = null;
    protected Object userObject = null;
    protected boolean inserted = true;

    // Constructor

    public DataCellRenderer() {
        super();
        // Uses the selection fill colour for the focus border, so a focused, selected cell shows
        // no border of a different colour.
        final Color c = UIManager.getColor("Tree.selectionBackground");
        setBorderSelectionColor(c);
    }

    /**
     *  Gets the tree cell renderer component attribute of the DataCellRenderer object.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        boolean isResource = false;
        // The superclass sets the default text, icon and colours first, and the code below then
        // replaces them.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof javax.swing.tree.DefaultMutableTreeNode) {
            userObject = ((DefaultMutableTreeNode) value).getUserObject();
            itemName = userObject.toString();
            itemClassName = getItemClassName(userObject);
            Icon icon = null;
            // String user objects are label nodes such as "Tables"; their icon is found by
            // matching the label against the name attribute of Node elements.
            if (userObject instanceof String) {
                final ParseSecurityDataXML parseXML = ParseSecurityDataXML.parseXMLFactory();
                icon = parseXML.getIconFromXML(DATA_NODE, itemName);
            } else {
                // getNodeName returns null for objects that are neither String nor JetUDBTreeNode,
                // which leaves such a cell without text.
                itemName = getNodeName(userObject);
                final ParseSecurityDataXML parseXML = ParseSecurityDataXML.parseXMLFactory();
                // Looks the icon up by class name; for example, a table view whose isTable is true
                // looks up "jet.universe.JetUTable".
                icon = parseXML.getIconFromXML(DATA_OBJECT, itemClassName);
                if (userObject instanceof JetUResourceEntity) {
                    isResource = true;
                }
            }
            applyStyle(icon, itemName, sel, isResource);
        }
        // applyStyle changed the colour fields after the superclass had already set the
        // foreground, so the foreground is set again for the new colours to apply to this cell.
        if (sel) {
            setForeground(getTextSelectionColor());
        } else {
            setForeground(getTextNonSelectionColor());
        }
        return this;
    }

    private String getNodeName(Object sObject) {
        String nName = null;
        if (sObject instanceof String) {
            nName = (String) sObject;
        }
        if (sObject instanceof JetUDBTreeNode) {
            nName = ((JetUDBTreeNode) sObject).getResourceName();
        }
        return nName;
    }

    private void applyStyle(Icon icon, String name, boolean isSelected, boolean isDefined) {
        // For nodes that are not resources, the selected colours equal the plain text colours, so
        // selecting them shows no highlight.
        if (isDefined) {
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

    private String getItemClassName(Object sObject) {
        if (sObject == null) {
            return null;
        }
        // Tables and views are told apart by isTable rather than by their Java class, so they map
        // to different icon entries.
        if (sObject instanceof JetUTableView) {
            return ((JetUTableView) sObject).isTable() ? "jet.universe.JetUTable" : "jet.universe.JetUTableView";
        }
        return sObject.getClass().getName();
    }

}
