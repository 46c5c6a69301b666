/*
 * Builds a picker that copies catalog objects from the given universe into the current one. The
 * left tree, filled by ImportAllCatResource, lists what that universe offers. Add copies the
 * selection into the right tree, grouped under one category node per kind, and Remove takes it out
 * again. Every object added must come from the same database as the first, which is held in
 * selectedDatabase until the right tree empties. On OK the grouped objects are flattened by
 * getObjects into an eleven-slot array and handed to CatImpUtil, and the dialog closes only if
 * that import succeeds.
 */
package com.mirevo.designer.ui.dialogs.catalogdoctor;

import com.mirevo.designer.convert.tools.CatImpUtil;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.DataCellSelectRender;
import com.mirevo.designer.ui.viewers.catalogdoctor.CatalogDoctorFrame;
import com.mirevo.designer.ui.viewers.catalogdoctor.CatalogDoctorOption;
import com.mirevo.designer.ui.viewers.catalogdoctor.CatalogDoctorProperties;
import com.mirevo.designer.ui.viewers.catalogdoctor.CatalogElementPage;
import com.mirevo.designer.ui.viewers.catalogdoctor.ImportAllCatResource;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.TreeNodeManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;
import jet.universe.JetUAcl;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

public class CatDrImportCatDialog extends CommonContainer implements CatalogControl, ActionListener,
        TreeSelectionListener {
    /**
     * Category labels: each one is the user object of a group node directly under the imported
     * root and is also its key in nodesByTag.
     */
    public static final String tabTag = "Tables/Views";
    public static final String fldTag = "Fields";
    public static final String procTag = "Stored Procedures";
    public static final String sqlTag = "Imported SQLs";
    public static final String udsTag = "User Defined";
    public static final String paramTag = "Parameters";
    public static final String frmTag = "Formulas";
    public static final String sumTag = "Summaries";
    public static final String qryTag = "Queries";
    public static final String wTag = "Query Modifiers";
    public static final String hdsTag = "Hierarchical";
    public static final String scurTag = "Data Source Security";
    public static final String bcTag = "Business Cubes";
    /**
     * Maps a category label to its group node in the imported tree. addCategoryNode and
     * addBusinessLogic create an entry, and rmSelNodes drops it when the group is removed for
     * being empty.
     */
    private Hashtable nodesByTag = new Hashtable(1);
    private JDialog dialog;
    private JetUUniverse universe;
    /**
     * Database of the first object accepted by addDataObjs; later objects whose database has a
     * different name are rejected. It is cleared in rmSelNodes once no object nodes remain.
     */
    private JetUDatabase selectedDatabase = null;
    private JPanel leftPanel, rightPanel;
    private JSplitPane leftSplit, rightSplit;
    private JTree availableTree, importedTree;
    private JButton addButton, removeButton, okButton, cancelButton;
    private JScrollPane importedScroll;
    private DefaultMutableTreeNode importedRoot;
    private CatalogDoctorProperties availableProperties, importedProperties;
    /**
     * Node label to user object for the current selection of whichever tree fired last; it is
     * rebuilt on each non-empty selection and passed to that tree's property page.
     */
    private Hashtable selectedObjects = new Hashtable(1);
    /**
     * Set only when OK leads to a successful import; isOk reports it.
     */
    private boolean confirmed = false;

    /**
     * The universe must be stored before buildLayout, because createAvailableTree reads it to list
     * what can be imported.
     */
    public CatDrImportCatDialog(Container parent, JetUUniverse universe) {
        super(parent);
        this.universe = universe;
        buildLayout();
    }

    /**
     * The buttons are fetched first because createImportedTree and updateButtons use okButton,
     * addButton and removeButton. createImportedTree must run before importedScroll wraps
     * importedTree, and showDialog comes last so every part is wired before display.
     */
    private void buildLayout() {
        dialog = simpleContainer.getDialog();

        leftPanel = (JPanel) simpleContainer.getElement("leftPanel");
        leftPanel.setLayout(new BorderLayout());
        rightPanel = (JPanel) simpleContainer.getElement("rigthPanel");
        rightPanel.setLayout(new BorderLayout());

        addButton = (JButton) simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);
        removeButton = (JButton) simpleContainer.getElement("removeBtn");
        removeButton.addActionListener(this);
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        availableProperties = new CatalogElementPage();
        importedProperties = new CatalogElementPage();


        createImportedTree();
        importedScroll = new JScrollPane(importedTree);

        leftSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(createAvailableTree()),
                availableProperties);
        rightSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, importedScroll, importedProperties);
        // Both splits put the tree above the properties page, with the divider 300 pixels from the
        // top.
        leftSplit.setDividerLocation(300);
        rightSplit.setDividerLocation(300);
        leftPanel.add(leftSplit, BorderLayout.CENTER);
        rightPanel.add(rightSplit, BorderLayout.CENTER);

        // Nothing is selected yet, so hasRemovableSelection gets null paths and both Add and
        // Remove start disabled.
        updateButtons();

        simpleContainer.showDialog();
    }

    private JTree createAvailableTree() {
        // The dialog registers itself as the CatalogControl of the loader; getElementResource must
        // run before getTree so the tree has content.
        ImportAllCatResource res = new ImportAllCatResource(dialog, universe);
        res.addControlListener(this);
        res.getElementResource();

        availableTree = res.getTree();
        // Selection changes in this tree reach valueChanged, which refreshes the buttons and the
        // left properties page.
        availableTree.addTreeSelectionListener(this);

        return availableTree;
    }

    private void createImportedTree() {
        // Category group nodes are inserted directly under this root, and object nodes go under
        // the groups.
        importedRoot = new DefaultMutableTreeNode("Imported");
        importedTree = new JTree(importedRoot);
        final DataCellSelectRender renderer = new DataCellSelectRender();
        importedTree.setCellRenderer(renderer);
        importedTree.addTreeSelectionListener(this);
        importedTree.setRootVisible(true);
        importedTree.setShowsRootHandles(true);

        // The new root has no children, so OK starts disabled until the first group is added.
        okButton.setEnabled(((DefaultMutableTreeNode) importedTree.getModel().getRoot()).getChildCount() != 0);
    }
    // end init

    public Vector getSelObjs() {
        // Returns the user objects of all selected available-tree nodes in selection order, or
        // null when nothing is selected, which addDataObjs treats as a no-op.
        TreePath[] ps = availableTree.getSelectionModel().getSelectionPaths();
        int len = ps == null ? 0 : ps.length;

        if (len <= 0) return null;

        Vector tmp = new Vector(len);
        for (int i = 0; i < len; i++)
            tmp.addElement(((DefaultMutableTreeNode) ps[i].getLastPathComponent()).getUserObject());

        return tmp;
    }

    /**
     * For each object, the database comes from the node itself, or for business logic from its
     * query cast to JetUDemandQuery. The first database seen fixes selectedDatabase, and objects
     * from another database are collected and skipped. Fields, tables, the listed node kinds and
     * business logic then go to their group. An object that matches none of the kinds is not
     * added.
     */
    public synchronized void addDataObjs(Vector v) {
        if (JWLog.isTrace(4)) JWLog.trace(4, "* addDataObjs..." + v);

        int len = v == null ? 0 : v.size();
        if (len <= 0) return;

        JetUDBTreeNode node = null;
        JBusinessLogic bc = null;
        JetUDatabase db = null;
        JetObject dbf;
        Vector invalidNodes = new Vector();

        for (int i = 0; i < len; i++) {
            dbf = (JetObject) v.elementAt(i);

            if (dbf instanceof JetUDBTreeNode) {
                node = (JetUDBTreeNode) dbf;
                db = node.getDatabase();
            } else if (dbf instanceof JBusinessLogic) {
                bc = (JBusinessLogic) dbf;
                db = ((JetUDemandQuery) bc.getQuery()).getDatabase();
            }

            // Example: adding a field from database A sets selectedDatabase to A. Adding a
            // procedure from B next compares the names A and B, they differ, so the procedure goes
            // to invalidNodes and is not added.
            if (selectedDatabase == null && db != null) {
                selectedDatabase = db;
            } else if (!selectedDatabase.name.get().equals(db.name.get())) {
                invalidNodes.addElement(node);
                continue;
            }

            if (JWLog.isTrace(4)) JWLog.trace(4, " Adding db field..." + node);

            if (dbf instanceof JetUDBTreeNode) {
                // The first matching instanceof decides the group, so reordering these tests can
                // change where an object lands. The cast to Object in the where-portion test lets
                // that check compile whatever relation the compiler sees between the two types.
                if (node instanceof JetUField) addField((JetUField) node);
                else if (node instanceof JetUTableView) addTable((JetUTableView) node);
                else if (node instanceof JetUProcedure) addCategoryNode(node, procTag);
                else if (node instanceof JetUFileQuery) addCategoryNode(node, sqlTag);
                else if (node instanceof JetUUserDataSource) addCategoryNode(node, udsTag);
                else if (node instanceof JetUParameter) addCategoryNode(node, paramTag);
                else if (node instanceof JetUSummary) addCategoryNode(node, sumTag);
                else if (node instanceof JetUFormula) addCategoryNode(node, frmTag);
                else if (node instanceof JetUQuery) addCategoryNode(node, qryTag);
                else if ((Object) node instanceof JetUWherePortion) addCategoryNode(node, wTag);
                else if (node instanceof JetUHierDataSource) addCategoryNode(node, hdsTag);
                else if (node instanceof JetUAcl) addCategoryNode(node, scurTag);
            } else if (dbf instanceof JBusinessLogic) {
                // bc was assigned in this same iteration by the branch that also read its
                // database.
                addBusinessLogic(bc, bcTag);
            }



        }

        // One message is shown for all rejected objects together, however many there were.
        if (invalidNodes.size() != 0) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CATDR_CANNOT_MDS"));
        }
    }

    /**
     * A field is nested under its table's node in the Tables/Views group. The table entry is
     * created first if needed.
     */
    private void addField(JetUField node) {
        // getDefault table node
        JetUTableView table = node.getTable();
        DefaultMutableTreeNode tNode = findTableNode(table, tabTag);

        if (tNode == null) tNode = addCategoryNode(table, tabTag);

        // The duplicate check searches the whole imported tree breadth-first for a node holding
        // this field, so a field already present under its table is not added twice.
        if (TreeNodeManager.getNodeFromObjectBreadth(importedTree, node) == null){
            ((DefaultTreeModel) importedTree.getModel()).insertNodeInto(
                    new DefaultMutableTreeNode(node), tNode, tNode.getChildCount());
        }
    }

    /**
     * Adds the table node if absent, then appends each field from getFields that is not already in
     * the tree. Example: for a table with fields a, b and c where a was added earlier, only b and
     * c are appended, after a.
     */
    private void addTable(JetUTableView table) {
        // getDefault table node
        DefaultMutableTreeNode tNode = findTableNode(table, tabTag);

        if (tNode == null) tNode = addCategoryNode(table, tabTag);

        Vector fields = table.getFields();

        // A null field list counts as empty; the table node is still added, with no children.
        int fieldSize = fields == null ? 0 : fields.size();
        JetUField f;

        for (int j = 0; j < fieldSize; j++) {
            f = (JetUField) fields.elementAt(j);

            if (TreeNodeManager.getNodeFromObjectBreadth(importedTree, f) == null){
                ((DefaultTreeModel) importedTree.getModel()).insertNodeInto(
                        new DefaultMutableTreeNode(f), tNode, tNode.getChildCount());
            }
        }
    }

    /**
     * Returns null at once when the group for the tag does not exist yet, skipping the search.
     * Otherwise it searches the whole imported tree for a node holding table. The parameter
     * shadows the constant of the same name.
     */
    private DefaultMutableTreeNode findTableNode(JetUDBTreeNode table, String tabTag) {
        Object node = nodesByTag.get(tabTag);
        if (node == null) {
            return null;
        }

        return TreeNodeManager.getNodeFromObjectBreadth(importedTree, table);
    }

    /**
     * Finds or creates the group for tag, appending a new group as the last child of the root. It
     * then appends node under the group unless a child with an equal user object is already there.
     * When such a child exists, the node returned is a fresh one that is not in the tree.
     */
    private DefaultMutableTreeNode addCategoryNode(JetUDBTreeNode node, String tag) {
        DefaultMutableTreeNode pnode = (DefaultMutableTreeNode)nodesByTag.get(tag);
        if (pnode == null) {
            pnode = new DefaultMutableTreeNode(tag);
            nodesByTag.put(tag, pnode);
            ((DefaultTreeModel) importedTree.getModel()).insertNodeInto(pnode, importedRoot, importedRoot.getChildCount());
        }

        DefaultMutableTreeNode cnode = new DefaultMutableTreeNode(node);

        // Duplicates are judged by the user objects' own equals, not by node identity.
        boolean existInGroup = false;
        for (int i = 0; i < pnode.getChildCount(); i++) {
            if (((DefaultMutableTreeNode) pnode.getChildAt(i)).getUserObject().equals(cnode.getUserObject())) {
                existInGroup = true;
                break;
            }
        }

        if (!existInGroup) {
            ((DefaultTreeModel) importedTree.getModel()).insertNodeInto(cnode, pnode, pnode.getChildCount());
        }
        // The root is expanded first so group rows exist as visible rows. The loop then walks the
        // group's path, skipping the root at index 0, and expands the row showing each node. For a
        // group directly under the root the path has length 2, so one pass finds the group's row
        // and expands it, showing the new child.
        importedTree.expandRow(0);
        TreeNode[] pathComponents = pnode.getPath();
        Object[] _pathComponents = null;

        int row;
        for (int i = 1; i < pathComponents.length; i++) {
            for (row = 0; row < importedTree.getRowCount(); row++) {
                _pathComponents = importedTree.getPathForRow(row).getPath();
                if (_pathComponents.length > 1) {
                    if (_pathComponents[_pathComponents.length - 1].equals(pathComponents[i])) {
                        importedTree.expandRow(row);
                        break;
                    }
                }
            }
        }

        // The root's getRoot is the root itself, so OK is enabled as soon as any group exists.
        okButton.setEnabled(((DefaultMutableTreeNode) importedTree.getModel().getRoot()).getRoot().getChildCount() != 0);

        return cnode;
    }

    /**
     * Mirrors addCategoryNode for business logic objects, which are placed in the tree without the
     * JetUDBTreeNode type that addCategoryNode takes.
     */
    private DefaultMutableTreeNode addBusinessLogic(JBusinessLogic bc, String tag) {
        DefaultMutableTreeNode pnode = (DefaultMutableTreeNode)nodesByTag.get(tag);
        if (pnode == null) {
            pnode = new DefaultMutableTreeNode(tag);
            nodesByTag.put(tag, pnode);
            ((DefaultTreeModel) importedTree.getModel()).insertNodeInto(pnode, importedRoot, importedRoot.getChildCount());
        }

        DefaultMutableTreeNode cnode = new DefaultMutableTreeNode(bc);

        boolean existInGroup = false;
        for (int i = 0; i < pnode.getChildCount(); i++) {
            if (((DefaultMutableTreeNode) pnode.getChildAt(i)).getUserObject().equals(cnode.getUserObject())) {
                existInGroup = true;
                break;
            }
        }

        if (!existInGroup) {
            ((DefaultTreeModel) importedTree.getModel()).insertNodeInto(cnode, pnode, pnode.getChildCount());
        }
        importedTree.expandRow(0);
        TreeNode[] pathComponents = pnode.getPath();
        Object[] _pathComponents = null;

        int row;
        for (int i = 1; i < pathComponents.length; i++) {
            for (row = 0; row < importedTree.getRowCount(); row++) {
                _pathComponents = importedTree.getPathForRow(row).getPath();
                if (_pathComponents.length > 1) {
                    if (_pathComponents[_pathComponents.length - 1].equals(pathComponents[i])) {
                        importedTree.expandRow(row);
                        break;
                    }
                }
            }
        }

        okButton.setEnabled(((DefaultMutableTreeNode) importedTree.getModel().getRoot()).getRoot().getChildCount() != 0);

        return cnode;
    }

    public void rmSelNodes() {
        // Remove is enabled only when no selected node holds a String, so the root and group label
        // rows are never removed directly here.
        TreePath[] ps = importedTree.getSelectionModel().getSelectionPaths();
        int len = ps == null ? 0 : ps.length;

        if (len > 0) {
            DefaultMutableTreeNode node, pnode = null;

            for (int i = 0; i < len; i++) {
                node = (DefaultMutableTreeNode) ps[i].getLastPathComponent();
                // A node whose root is no longer importedRoot was detached earlier in this loop
                // along with a removed ancestor. For example, when a table and its last field are
                // both selected, removing the field also removes the table, and the table's entry
                // is then skipped.
                if (node.getRoot() != importedRoot) continue;
                pnode = (DefaultMutableTreeNode) node.getParent();

                ((DefaultTreeModel) importedTree.getModel()).removeNodeFromParent(node);

                // When removal empties the parent: if the parent is a table and the only one in
                // Tables/Views, the whole group is removed and its nodesByTag entry dropped.
                // Otherwise only the empty parent is removed. The nodesByTag removal by user
                // object only matches an entry when that parent is a group node.
                if (pnode.getChildCount() == 0) {
                    if (pnode.getUserObject() instanceof JetUTableView && ((DefaultMutableTreeNode)pnode.getParent()).getChildCount() == 1) {
                        ((DefaultTreeModel) importedTree.getModel()).removeNodeFromParent((DefaultMutableTreeNode) pnode.getParent());
                        nodesByTag.remove(((DefaultMutableTreeNode) pnode.getParent()).getUserObject());
                    } else {
                        ((DefaultTreeModel) importedTree.getModel()).removeNodeFromParent(pnode);
                        nodesByTag.remove(pnode.getUserObject());
                    }
                }
            }
        }

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) importedTree.getModel().getRoot();

        // Depth at most one means no object node remains under any group, so the next add may pick
        // a new database.
        if(root.getDepth() <= 1){
            selectedDatabase = null;
        }
        // OK stays enabled while any group remains under the root.
        okButton.setEnabled(root.getChildCount() != 0);
    }

    /**
     * Slot 0 maps each table to a Vector of its field objects in tree order. It stays null when
     * the Tables/Views group is absent and is set to null when the group has no tables. Slots 1 to
     * 10 hold procedures, imported SQLs, user defined sources, parameters, formulas, summaries,
     * queries, query modifiers, hierarchical sources and security entries, each a Vector or null.
     */
    public Object[] getObjects() {
        Object[] os = new Object[11];

        // Table
        DefaultMutableTreeNode tpnode = (DefaultMutableTreeNode) nodesByTag.get(tabTag);

        if (tpnode != null) {
            Enumeration e = tpnode.children();
            Hashtable tableFieldHash = new Hashtable();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                Enumeration e1 = node.children();

                Vector fields = new Vector();
                while (e1.hasMoreElements()) {
                    fields.addElement(((DefaultMutableTreeNode) e1.nextElement()).getUserObject());
                }

                tableFieldHash.put(node.getUserObject(), fields);
            }

            if (tableFieldHash.size() > 0) os[0] = tableFieldHash;
            else os[0] = null;
        }

        os[1] = getCategoryObjects(procTag);
        os[2] = getCategoryObjects(sqlTag);
        os[3] = getCategoryObjects(udsTag);
        os[4] = getCategoryObjects(paramTag);
        os[5] = getCategoryObjects(frmTag);
        os[6] = getCategoryObjects(sumTag);
        os[7] = getCategoryObjects(qryTag);
        os[8] = getCategoryObjects(wTag);
        os[9] = getCategoryObjects(hdsTag);
        os[10] = getCategoryObjects(scurTag);

        return os;
    }

    /**
     * Returns null both when the group does not exist and when it has no children, so callers see
     * one empty case.
     */
    private Vector getCategoryObjects(String tag) {
        DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) nodesByTag.get(tag);
        if (pNode == null) return null;
        Enumeration e1 = pNode.children();
        Vector srcObj = new Vector();
        while (e1.hasMoreElements()) srcObj.add(((DefaultMutableTreeNode) e1.nextElement()).getUserObject());

        if (srcObj.size() > 0) return srcObj;

        return null;
    }

    private boolean isEmpty() {
        return getObjects() == null;
    }

    /**
     * The collected array is passed to getAllReffedDataObjs with the chosen database, then wrapped
     * as the single row of a 1 by 11 array, matched by a one-entry list of database names. A new
     * universe is generated against the current universe's file path and imported into it. OK can
     * only be pressed once a group exists, which requires an object to have passed the database
     * check, so selectedDatabase is set here.
     */
    private boolean importCatalog() {
        if (isEmpty()) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CATDR_IMPORTCATERR"));

            return false;
        }

        Object[] tmp = getObjects();
        // The merge behaviour comes from the option read from CatalogDoctorOption when the import
        // starts.
        CatImpUtil cc = new CatImpUtil(CatalogDoctorOption.getOption().getMergeCatalogCheck());
        cc.setParentFrame(CatalogDoctorFrame.getFrame());
        cc.getAllReffedDataObjs(selectedDatabase, tmp);
        Object[][] os = new Object[1][11];
        os[0] = tmp;

        Vector dbnames = new Vector(1);
        dbnames.addElement(selectedDatabase.getResourceName());

        JetUUniverse tarUniv = cc.generateNewUnv(CatalogDoctorFrame.getFrame(), universe,
                os, DataInfo.getCurUniverse().getFilePath(),
                dbnames, false);
        // The static source name is set before importUnv so the import sees the source universe's
        // full file name.
        CatImpUtil.sourceFullName = universe.getFullFileName();
        return cc.importUnv(CatalogDoctorFrame.getFrame(), DataInfo.getCurUniverse(),
                tarUniv, true, universe.getAllDocFiles());
    }

    /**
     * These CatalogControl callbacks do nothing here; buttons and property pages are driven by
     * this dialog's own selection handling.
     */
    public void setCopyEnabled(boolean flag) {
    }

    public void setPreJoinEnabled(boolean flag) {
    }

    public void setPasteEnabled(boolean flag) {
    }

    public void setDeleteEnabled(boolean flag) {
    }

    public void setStatusText(String s) {
    }

    public void showProperties(String s) {
    }

    /**
     * Rebuilds the selection map from the tree that fired, then refreshes only that tree's
     * property page with it.
     */
    public void refreshProperties(TreeSelectionEvent event) {
        JTree tree = (JTree) event.getSource();
        TreePath[] ps = tree.getSelectionModel().getSelectionPaths();
        refreshProperties(ps);

        if (event.getSource() == availableTree) {
            availableProperties.refresh(dialog, selectedObjects);
        } else if(event.getSource() == importedTree){
            importedProperties.refresh(dialog, selectedObjects);
        }
    }

    public void refreshProperties(TreePath[] ps){
        // The buttons are updated before the null check, so clearing a selection still disables
        // them. In that case selectedObjects keeps its previous entries.
        updateButtons();

        if (ps == null) return;

        selectedObjects.clear();

        for(int i = 0; i < ps.length; i++) {
            // Keys are node labels, so two selected nodes with the same label leave only the later
            // one in the map.
            selectedObjects.put(ps[i].getLastPathComponent().toString(),
                    ((DefaultMutableTreeNode) ps[i].getLastPathComponent()).getUserObject());
        }

    }

    private void updateButtons() {
        // Add follows the selection in the available tree and Remove follows the selection in the
        // imported tree, both through the same test.
        addButton.setEnabled(hasRemovableSelection(availableTree));
        removeButton.setEnabled(hasRemovableSelection(importedTree));
    }

    /**
     * Returns false for an empty selection, or as soon as any selected node holds a String label,
     * query field, connection, database or BLNode. It also returns false when a node sits under a
     * query, file query, user data source, procedure, hierarchical source or HDS table. One such
     * node disables the button for the whole selection.
     */
    private boolean hasRemovableSelection(JTree tree) {
        TreePath[] ps = tree.getSelectionModel().getSelectionPaths();
        if (ps == null) {
            return false;
        }

        boolean removable = true;
        for (int i = 0; i < ps.length; i++) {
            DefaultMutableTreeNode selected = (DefaultMutableTreeNode) ps[i].getLastPathComponent();

            if (selected.getUserObject() instanceof String
                    || ((DefaultMutableTreeNode) selected.getParent()).getUserObject() instanceof JetUQuery
                    || selected.getUserObject() instanceof JetUFldQueryField
                    || selected.getUserObject() instanceof JetUConnection
                    || selected.getUserObject() instanceof JetUDatabase
                    || ((DefaultMutableTreeNode) selected.getParent()).getUserObject() instanceof  JetUFileQuery
                    || ((DefaultMutableTreeNode) selected.getParent()).getUserObject() instanceof  JetUUserDataSource
                    || ((DefaultMutableTreeNode) selected.getParent()).getUserObject() instanceof  JetUProcedure
                    || ((DefaultMutableTreeNode) selected.getParent()).getUserObject() instanceof JetUHierDataSource
                    || ((DefaultMutableTreeNode) selected.getParent()).getUserObject() instanceof JetUHDSTable
                    || selected.getUserObject() instanceof BLNode) {
                removable = false;
                break;
            }
        }

        return removable;
    }

    public void refreshDataSelectedProperties() {
    }

    public void refreshSelectedProperties() {
    }

    public void refreshProperties(Hashtable hashtable) {
    }

    public void setBrowserReadOnly(boolean flag) {
    }

    public void loadBusinessLogicJoin(JBusinessLogic bc) {
    }

    public void loadBusinessLogicJoinPath(JBusinessLogic bc) {
    }

    public void newResource(DefaultMutableTreeNode theNode, String resFullPath) {
    }

    public void setResourceEnable(boolean flag) {
    }

    /**
     * After a failed import on OK, the dialog stays open with its contents intact. Cancel closes
     * it without setting confirmed.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == addButton) {
            addSelected();
        } else if (event.getSource() == removeButton) {
            removeSelected();
        } else if (event.getSource() == okButton) {
            if (importCatalog()) {
                confirmed = true;
                dialog.dispose();
            }
        } else if (event.getSource() == cancelButton) {
            dialog.dispose();
        }
    }

    private void addSelected() {
        addDataObjs(getSelObjs());
    }

    private void removeSelected() {
        rmSelNodes();
    }

    /**
     * Fired by both trees, since both register this dialog as their selection listener.
     */
    public void valueChanged(TreeSelectionEvent event) {
        refreshProperties(event);
    }

    /**
     * True only after OK led to a successful import; Cancel leaves it false.
     */
    public boolean isOk(){
        return confirmed;
    }
}
