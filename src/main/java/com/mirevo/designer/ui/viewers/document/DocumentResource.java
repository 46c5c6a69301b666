package com.mirevo.designer.ui.viewers.document;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.DocumentOperation;
import com.mirevo.designer.ui.dialogs.document.SearchReportDialog;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.util.JWLog;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.universe.JetUDocFolder;
import jet.universe.JetUDocNode;
import jet.universe.JetUFolderTree;
import jet.universe.JetUUniverse;

/**
 * The report tab of the catalog browser: the tree of the folders and reports of the catalog.
 */
public class DocumentResource implements Observer, DocumentListener {

    private CatalogBrowerContainer container;
    private CatalogControl catalogControl;
    private ReportControl reportControl;
    /**
     * Empty until getElementResource builds the tree.
     */
    private JTree tree = new JTree(new DefaultTreeModel(null));
    private DocumentTreeNode root;

    public DocumentResource(CatalogBrowerContainer container) {
        this.container = container;
        tree.setShowsRootHandles(true);
    }

    public void addControlListener(CatalogControl catalogControl) {
        this.catalogControl = catalogControl;
    }

    public void addListener(ReportControl reportControl) {
        this.reportControl = reportControl;
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Builds the tree from the document tree of the current catalog.
     */
    public DefaultTreeModel getElementResource() {
        JetUUniverse universe = DataInfo.getCurUniverse();
        JetUFolderTree folderTree = universe == null ? null : universe.getDocumentTree();
        JetUDocFolder rootFolder = folderTree == null ? null : folderTree.getRootFolder();
        if (rootFolder == null) {
            // With no catalog, document tree or root folder, the root has an empty name, no data
            // and no children.
            root = new DocumentTreeNode("", DocumentTreeNode.ROOT, null);
        } else {
            root = new DocumentTreeNode(rootFolder.getName(), DocumentTreeNode.ROOT, rootFolder);
            addChildren(root, rootFolder);
        }
        // With asksAllowsChildren set, the tree decides leaves from each node's getAllowsChildren,
        // not from its child count.
        DefaultTreeModel model = new DefaultTreeModel(root, true);
        tree.setModel(model);
        return model;
    }

    private void addChildren(DocumentTreeNode node, JetUDocNode docNode) {
        Vector children = docNode.getChildren();
        for (int i = 0; children != null && i < children.size(); i++) {
            JetUDocNode child = (JetUDocNode) children.get(i);
            if (child instanceof JetUDocFolder) {
                DocumentTreeNode folder = new DocumentTreeNode(child.getName(), DocumentTreeNode.FOLDER, child);
                // A folder's children are added before the folder is attached, while no model
                // shows it yet, so no tree events are fired.
                addChildren(folder, child);
                node.add(folder);
            } else {
                node.add(new DocumentTreeNode(child.getName(), DocumentTreeNode.REPORT, child));
            }
        }
    }

    /**
     * A selected folder offers a new folder, a selected report a new report, and the properties of
     * the selection are shown.
     */
    public void setListener() {
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (catalogControl == null)
                    return;
                DocumentTreeNode node = getSelectedNode();
                if (node == null)
                    catalogControl.newResource(null, null);
                else if (node.getType() == DocumentTreeNode.FOLDER || node.getType() == DocumentTreeNode.ROOT)
                    catalogControl.newResource(node, "Folder");
                else
                    catalogControl.newResource(node, "Report");
                // The root can never be deleted.
                catalogControl.setDeleteEnabled(node != null && node != root);
                showProperty();
            }
        });
    }

    private DocumentTreeNode getSelectedNode() {
        Object node = tree.getLastSelectedPathComponent();
        return node instanceof DocumentTreeNode ? (DocumentTreeNode) node : null;
    }

    /**
     * Shows the properties of the selected documents.
     */
    public void showProperty() {
        if (catalogControl == null)
            return;
        Hashtable objects = new Hashtable();
        TreePath[] paths = tree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            // Keyed by the node name, so of two selected documents with the same name only the
            // last is shown. Nodes without data are skipped.
            DocumentTreeNode node = (DocumentTreeNode) paths[i].getLastPathComponent();
            if (node.getData() != null)
                objects.put(node.toString(), node.getData());
        }
        catalogControl.refreshProperties(objects);
    }

    /**
     * Runs the method of that name of this resource, for the "new" button of the browser.
     */
    public void invokeMethod(String methodName) {
        try {
            // Only public methods with no parameters are found. Any failure is logged and nothing
            // else happens.
            Method m = getClass().getMethod(methodName, new Class[0]);
            m.invoke(this, new Object[0]);
        } catch (Exception e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    /**
     * Creates a new report through the report control.
     */
    public void addReport() {
        if (reportControl != null)
            reportControl.newReport();
    }

    /**
     * Opens the search dialog on the selected folder.
     */
    public void search() {
        DocumentTreeNode node = getSelectedNode();
        // With no selection the search starts at the root, "/".
        SearchReportDialog dialog = new SearchReportDialog(container.getContainer(), node == null ? "/" : getPath(node));
        dialog.addListener(this);
        dialog.show();
    }

    /**
     * Removes the documents of the nodes from their folders; the root stays.
     */
    public void deleteItem(Vector nodes) {
        boolean changed = false;
        for (int i = 0; i < nodes.size(); i++) {
            // Entries that are not tree nodes are skipped, and so is the root.
            if (!(nodes.get(i) instanceof DocumentTreeNode) || nodes.get(i) == root)
                continue;
            DocumentTreeNode node = (DocumentTreeNode) nodes.get(i);
            DocumentTreeNode parent = (DocumentTreeNode) node.getParent();
            // A node is removed only when its parent holds a catalog document node. It leaves the
            // catalog's children first, then the tree model, and only then is the deletion
            // announced.
            if (parent != null && parent.getData() instanceof JetUDocNode) {
                ((JetUDocNode) parent.getData()).getChildren().remove(node.getData());
                ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(node);
                DocumentOperation.getHandler().notifyToDocument(node.getData(), DocumentOperation.DELETE);
                changed = true;
            }
        }
        // The catalog is marked modified once, and only if something was removed.
        if (changed && DataInfo.getCurUniverse() != null)
            DataInfo.getCurUniverse().setModified(true);
    }

    /**
     * Rebuilds the tree when the documents changed elsewhere.
     */
    public void update(Observable o, Object arg) {
        // Any document operation that carries an item rebuilds the whole tree and replaces the
        // model.
        if (o instanceof DocumentOperation && ((DocumentOperation) o).getItem() != null)
            getElementResource();
    }

    /**
     * Joins the names below the root. For example, root, "Sales", "Q1" gives "/Sales/Q1", and the
     * root itself gives "/".
     */
    private String getPath(DocumentTreeNode node) {
        StringBuffer path = new StringBuffer();
        Object[] nodes = node.getPath();
        for (int i = 1; i < nodes.length; i++) {
            path.append('/').append(nodes[i].toString());
        }
        return path.length() == 0 ? "/" : path.toString();
    }

    /**
     * Breadth-first, so when two nodes share a path, the shallower or earlier one is returned.
     */
    private DocumentTreeNode findNode(String path) {
        if (root == null)
            return null;
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
            DocumentTreeNode node = (DocumentTreeNode) e.nextElement();
            if (getPath(node).equals(path))
                return node;
        }
        return null;
    }

    /**
     * Matches the names only; the documents of the catalog keep no description.
     */
    public Vector searchInFolder(String key, String path, boolean isIgnoreCase, boolean isSubfolders,
                                 boolean isSearchFolder, boolean isSearchFile, boolean isTitle, boolean isDescription) {
        Vector result = new Vector();
        DocumentTreeNode start = findNode(path);
        // Only name matching is done. With isTitle false the result is always empty, and
        // isDescription is not read.
        if (start == null || !isTitle)
            return result;
        // Both the key and the names are lowercased in the default locale. An empty key matches
        // every node.
        String match = isIgnoreCase ? key.toLowerCase() : key;
        // Without subfolders only the direct children are searched. The breadth-first walk also
        // returns the start node, which is skipped below.
        Enumeration e = isSubfolders ? start.breadthFirstEnumeration() : start.children();
        while (e.hasMoreElements()) {
            DocumentTreeNode node = (DocumentTreeNode) e.nextElement();
            if (node == start)
                continue;
            // Every type other than FOLDER counts as a report here.
            boolean folder = node.getType() == DocumentTreeNode.FOLDER;
            if ((folder && !isSearchFolder) || (!folder && !isSearchFile))
                continue;
            String name = isIgnoreCase ? node.toString().toLowerCase() : node.toString();
            if (name.indexOf(match) >= 0)
                result.add(getPath(node));
        }
        return result;
    }

    public void showCurDoc(String path) {
        DocumentTreeNode node = findNode(path);
        if (node != null) {
            TreePath treePath = new TreePath(node.getPath());
            tree.setSelectionPath(treePath);
            tree.scrollPathToVisible(treePath);
        }
    }
}
