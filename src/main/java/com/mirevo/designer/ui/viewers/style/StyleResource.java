package com.mirevo.designer.ui.viewers.style;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.DataCellRenderer;
import com.mirevo.designer.ui.catalogresource.StyleOperation;
import com.mirevo.designer.ui.catalogresource.StylesTools;
import com.mirevo.designer.ui.dialogs.style.NewStyleDialog;
import com.mirevo.designer.ui.dialogs.style.NewStyleGroupDialog;
import com.mirevo.designer.ui.dialogs.style.SaveStyleDialog;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.util.JWLog;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.universe.JetUStyle;
import jet.universe.JetUStyleGroup;
import jet.universe.JetUStyleNode;
import jet.universe.JetUUniverse;

/**
 * The style tab of the catalog browser: the style groups of the catalog and their styles.
 */
public class StyleResource implements Observer {

    private CatalogBrowerContainer container;
    private CatalogControl catalogControl;
    private ViewMediator viewMediator;
    private JTree tree = new JTree(new DefaultTreeModel(null));
    private DefaultMutableTreeNode root;
    /**
     * The style or group last copied; only copyStyleGroup sets it, and every later paste uses it
     * again.
     */
    private JetUStyle copied;

    public StyleResource(CatalogBrowerContainer container) {
        this.container = container;
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new DataCellRenderer());
    }

    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    public void addControlListener(CatalogControl catalogControl) {
        this.catalogControl = catalogControl;
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Builds the tree from the style groups of the current catalog.
     */
    public DefaultTreeModel getElementResource() {
        JetUUniverse universe = DataInfo.getCurUniverse();
        JetUStyleGroup group = universe == null ? null : universe.root;
        // With no catalog or no root group, the root holds the plain text "StyleGroups", so
        // newStyleGroup adds nothing and the tree shows no styles.
        root = new DefaultMutableTreeNode(group == null ? "StyleGroups" : group);
        if (group != null)
            addChildren(root, group);
        DefaultTreeModel model = new DefaultTreeModel(root);
        // The root field is set before the model is installed, because the selection listener,
        // getGroupNode and isInTree compare nodes against it.
        tree.setModel(model);
        return model;
    }

    private void addChildren(DefaultMutableTreeNode node, JetUStyle style) {
        Vector children = style.getChildren();
        // A style may have no children vector; the recursion mirrors groups nested at any depth.
        for (int i = 0; children != null && i < children.size(); i++) {
            JetUStyle child = (JetUStyle) children.get(i);
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
            addChildren(childNode, child);
            node.add(childNode);
        }
    }

    /**
     * The root offers a new style group, a group or style a new style, and the properties of the
     * selection are shown.
     */
    public void setListener() {
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Selection changes before addControlListener are ignored.
                if (catalogControl == null)
                    return;
                DefaultMutableTreeNode node = getSelectedNode();
                if (node == null)
                    catalogControl.newResource(null, null);
                else if (node == root)
                    catalogControl.newResource(node, "StyleGroups");
                else
                    catalogControl.newResource(node, "Styles");
                // The root can be neither deleted nor copied; paste needs a selected node and
                // something copied.
                catalogControl.setDeleteEnabled(node != null && node != root);
                catalogControl.setCopyEnabled(node != null && node != root);
                catalogControl.setPasteEnabled(node != null && copied != null);
                showProperty();
            }
        });
    }

    public DefaultMutableTreeNode getSelectedNode() {
        return (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    }

    public void showProperty() {
        if (catalogControl == null)
            return;
        Hashtable objects = new Hashtable();
        TreePath[] paths = tree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            Object obj = ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
            // The root's text is not a style and is skipped. Keys are names, so of two selected
            // styles with one name only the last is shown.
            if (obj instanceof JetUStyle)
                objects.put(String.valueOf(((JetUStyle) obj).getName()), obj);
        }
        catalogControl.refreshProperties(objects);
    }

    /**
     * Runs the method of that name of this resource, for the "new" button of the browser.
     */
    public void invokeMethod(String methodName) {
        try {
            // Only public methods without arguments can be found; a missing method or a failure
            // inside it is logged at level 2 and otherwise ignored.
            Method m = getClass().getMethod(methodName, new Class[0]);
            m.invoke(this, new Object[0]);
        } catch (Exception e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    /**
     * The names of the children of the node, in upper case, as the name dialogs check them.
     */
    private Hashtable getChildNames(DefaultMutableTreeNode node) {
        Hashtable names = new Hashtable();
        for (int i = 0; i < node.getChildCount(); i++) {
            Object obj = ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
            // Styles without a name are left out, and names are upper-cased so a new name that
            // differs only in case counts as taken.
            if (obj instanceof JetUStyle && ((JetUStyle) obj).getName() != null)
                names.put(((JetUStyle) obj).getName().toUpperCase(), obj);
        }
        return names;
    }

    public void newStyleGroup() {
        // The root holds no group when no catalog is loaded.
        if (!(root.getUserObject() instanceof JetUStyle))
            return;
        NewStyleGroupDialog dialog = new NewStyleGroupDialog(container.getContainer(), getChildNames(root));
        if (dialog.isOK()) {
            JetUStyleGroup group = new JetUStyleGroup(dialog.getName(), dialog.getDesc());
            group.setName(dialog.getName());
            addStyle(root, group);
        }
    }

    /**
     * Adds a style to the selected group, or to the group of the selected style.
     */
    public void newStyle() {
        DefaultMutableTreeNode group = getGroupNode(getSelectedNode());
        if (group == null)
            return;
        NewStyleDialog dialog = new NewStyleDialog(container.getContainer(), getChildNames(group));
        if (!dialog.isOK())
            return;
        String groupName = ((JetUStyle) group.getUserObject()).getName();
        SaveStyleDialog save = new SaveStyleDialog(container.getContainer(), groupName,
                StylesTools.createStyleNode(dialog.getName(), dialog.getType(), dialog.getDesc()), 0);
        // Nothing is added unless the dialog was saved and returned a style.
        if (save.isSave() && save.getNewStyle() instanceof JetUStyle)
            addStyle(group, (JetUStyle) save.getNewStyle());
    }

    private DefaultMutableTreeNode getGroupNode(DefaultMutableTreeNode node) {
        if (node == null || node == root)
            return null;
        // A selected style stands for its parent group; any other node below the root is taken as
        // the group itself.
        if (node.getUserObject() instanceof JetUStyleNode)
            return (DefaultMutableTreeNode) node.getParent();
        return node;
    }

    /**
     * The style is appended to the group's vector and the node inserted last, so the tree order
     * keeps matching the vector order.
     */
    private void addStyle(DefaultMutableTreeNode parent, JetUStyle style) {
        ((JetUStyle) parent.getUserObject()).getChildren().add(style);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(style);
        addChildren(node, style);
        ((DefaultTreeModel) tree.getModel()).insertNodeInto(node, parent, parent.getChildCount());
        // Selecting the new node fires the selection listener, which updates the buttons and
        // properties.
        tree.setSelectionPath(new TreePath(node.getPath()));
        // The node is already in the tree when the handler is notified, so update does not rebuild
        // the tree for this change.
        modified(style, StyleOperation.ADD);
    }

    public void copyStyleGroup(DefaultMutableTreeNode node) {
        if (node != null && node != root && node.getUserObject() instanceof JetUStyle)
            copied = (JetUStyle) node.getUserObject();
    }

    /**
     * Pastes the copied style into the group of the node, or the copied group, with copies of its
     * styles, into the root.
     */
    public void pasteStyleGroup(DefaultMutableTreeNode node) {
        // A pasted style is the result of dupStyle, not the copied object. A pasted group keeps
        // the name but not the description, and only its direct styles; nested groups are dropped
        // and names are not checked for duplicates.
        if (copied instanceof JetUStyleNode) {
            DefaultMutableTreeNode group = getGroupNode(node);
            JetUStyleNode dup = ((JetUStyleNode) copied).dupStyle();
            if (group != null && dup != null)
                addStyle(group, dup);
        } else if (copied instanceof JetUStyleGroup) {
            JetUStyleGroup group = new JetUStyleGroup(copied.getName(), "");
            group.setName(copied.getName());
            Vector children = copied.getChildren();
            for (int i = 0; children != null && i < children.size(); i++) {
                if (children.get(i) instanceof JetUStyleNode) {
                    JetUStyleNode dup = ((JetUStyleNode) children.get(i)).dupStyle();
                    if (dup != null)
                        group.getChildren().add(dup);
                }
            }
            addStyle(root, group);
        }
    }

    /**
     * Removes the selected styles and groups; the root stays.
     */
    public void deleteSelectedNodes() {
        TreePath[] paths = tree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
            // The root and nodes whose parent holds no style are skipped.
            if (node == root || parent == null || !(parent.getUserObject() instanceof JetUStyle))
                continue;
            ((JetUStyle) parent.getUserObject()).getChildren().remove(node.getUserObject());
            ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(node);
            // The node is removed before notifying, so update finds the item missing from the tree
            // and rebuilds it.
            modified(node.getUserObject(), StyleOperation.DELETE);
        }
    }

    private void modified(Object item, String operation) {
        if (DataInfo.getCurUniverse() != null)
            DataInfo.getCurUniverse().setModified(true);
        // Listeners are notified after the catalog is marked modified.
        StyleOperation.getHandler().notifyToStyle(item, operation);
        if (viewMediator != null)
            viewMediator.refreshStyleGroupBox();
    }

    /**
     * Rebuilds the tree when the styles changed elsewhere.
     */
    public void update(Observable o, Object arg) {
        // Items already in the tree were changed here; only other changes rebuild it, which also
        // clears the selection.
        if (o instanceof StyleOperation && ((StyleOperation) o).getItem() != null
                && !isInTree(((StyleOperation) o).getItem()))
            getElementResource();
    }

    private boolean isInTree(Object item) {
        if (root == null)
            return false;
        // Items are matched by identity, not by equals.
        for (java.util.Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
            if (((DefaultMutableTreeNode) e.nextElement()).getUserObject() == item)
                return true;
        }
        return false;
    }
}
