/*
 * Builds and drives a Swing tree of the catalog objects that refer to one chosen catalog element,
 * grouped into folder nodes. getElementResource builds the tree from the environment's
 * ReferenceResource, obtained through ReferenceManager, and files each referring object under a
 * folder node that ParseReferenceXML supplies for its virtual class name. getTree then styles the
 * tree. When the tree is not read-only, getTree also routes selection changes to the
 * ReferenceControl status text, and maps double-clicks and popup menu items, through the same XML
 * configuration, to method names that invokeMethod calls reflectively on a new ReferenceEvent.
 * getElementResource must run before getTree, because it sets tree and rootNode.
 * addControlListener must be called before any selection reaches updateStatusText.
 */
package com.mirevo.designer.reference;

import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.ui.catalogresource.CatalogConstants;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.ui.catalogresource.element.ElementResource;
import com.mirevo.designer.ui.viewers.document.DocumentTreeNode;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.universe.JetUAcl;
import jet.universe.JetUDBFolder;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUWherePortion;
import jet.universe.RefReport;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.util.HashVector;

public class ReferenceEntityResource extends ElementResource implements ActionListener, CatalogConstants {

    /**
     * Root of the reference tree. It wraps only the chosen node's user object, so the caller's own
     * node is never attached to this tree.
     */
    DefaultMutableTreeNode rootNode = null;

    /**
     * Maps each popup JMenuItem to the ReferenceEvent method name it triggers. createPopupMenu
     * fills it and actionPerformed reads it. Entries are added each time a menu is built and are
     * not removed here.
     */
    private Hashtable menuItemCommands = new Hashtable();

    /**
     * Node last selected, double-clicked or right-clicked. It is the target that both the mouse
     * handler and actionPerformed pass to invokeMethod.
     */
    DefaultMutableTreeNode selectedNode = null;
    private ReferenceControl referenceControl;
    /**
     * Set by getElementResource. In getTree it chooses between gray, listener-free rendering and
     * the interactive tree.
     */
    private boolean readOnly = false;
    private Container parentContainer;
    private CatalogManagerControl catalogManager;

    public ReferenceEntityResource(Container parentContainer, CatalogManagerControl catalogManager) {
        this.parentContainer = parentContainer;
        this.catalogManager = catalogManager;
    }

    public DefaultTreeModel getElementResource(DefaultMutableTreeNode curNode,
                                               JetUUniverse jetUniv,
                                               boolean readOnly) {

        rootNode = new DefaultMutableTreeNode(curNode.getUserObject());
        // buildTree returns null when the object cannot be referenced, and getTree then returns
        // null as well.
        tree = buildTree(rootNode);
        this.readOnly = readOnly;

        // Returns the inherited model field.
        return model;
    }

    /**
     * True only when ReferenceManager reports success and its ReferenceResource says it was
     * created. It is false when no resource is available.
     */
    public boolean isCreate() {
        boolean isCreate = false;
        ReferenceResource refRes = getReferenceResource();
        if (refRes != null) {
            isCreate = refRes.isCreated();
        }

        return isCreate;
    }

    /**
     * Delegates to ReferenceResource.isRequired and gives false when no resource is available.
     */
    public boolean isRequire(Object obj) {
        boolean isRequire = false;
        ReferenceResource refRes = getReferenceResource();
        if (refRes != null) {
            isRequire = refRes.isRequired(obj);
        }
        return isRequire;
    }

    /**
     * True only when the reference resource exists, was created and marks obj as required.
     */
    public boolean isCreateReference(Object obj) {
        return isCreate() && isRequire(obj);
    }

    @Override
    public JTree getTree() {
        if (tree != null) {
            // The read-only tree gets no root handles, no expansion and no listeners, so it is
            // display only.
            if (readOnly) {
                tree.setCellRenderer(new DataReferenceRender("gray"));
                tree.setBorder(BorderFactory.createEmptyBorder());
                tree.setBackground(UIManager.getColor("Panel.background"));
                tree.setEditable(false);
            } else {
                tree.setShowsRootHandles(true);
                tree.setEditable(false);
                tree.setCellRenderer(new DataReferenceRender("default"));
                // Expands the whole tree from the model root so that every folder's references are
                // visible at once.
                ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
                tree.addTreeSelectionListener(new TreeSelectionListener() {
                    @Override
                    public void valueChanged(TreeSelectionEvent e) {
                        // Events that leave nothing selected are ignored, and selectedNode keeps
                        // its previous value.
                        if (tree.getSelectionCount() > 0) {
                            selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                            updateStatusText(selectedNode);
                        }
                    }
                });
                tree.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        //for double Click event
                        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                            // On a left double-click, the root is skipped. Report nodes use their
                            // DocumentTreeNode data and other nodes use their user object. The
                            // virtual class name of that object selects the method name in the XML
                            // configuration.
                            if (e.getClickCount() == 2) {
                                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                                if (path != null) {
                                    selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
                                    if (selectedNode != null && !selectedNode.equals(rootNode)) {
                                        Object o = null;
                                        if (selectedNode instanceof DocumentTreeNode) {
                                            o = ((DocumentTreeNode) selectedNode).getData();
                                        } else {
                                            o = selectedNode.getUserObject();
                                        }
                                        String className = DesignerWrapAPI.getVirtualClassName(o);
                                        String method = ParseReferenceXML.parseXMLFactory().
                                                getMethodByClassName(className);
                                        if (method != "") {
                                            invokeMethod(selectedNode, method);
                                        }
                                    }
                                }
                            }
                        }
                        // On a right-click over empty space the selection is cleared and no menu
                        // appears. Otherwise the clicked row is selected first, so the menu acts
                        // on the highlighted node.
                        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                            if (path == null) {
                                tree.getSelectionModel().clearSelection();
                                return;
                            } else {
                                tree.getSelectionModel().setSelectionPath(path);
                            }
                            selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();

                            // Nodes holding a String and the root get no menu. The last check
                            // overrides both of these for DocumentTreeNode report nodes.
                            boolean showPop = true;
                            if (selectedNode.getUserObject() instanceof String) {
                                showPop = false;
                            }
                            if (selectedNode.equals(tree.getModel().getRoot())) {
                                showPop = false;
                            }
                            if (selectedNode instanceof DocumentTreeNode) {
                                showPop = true;
                            }

                            if (showPop) {
                                showPopupMenu(e.getX(), e.getY());
                            }
                        }
                    }
                });
            }
        }
        return tree;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        // The menu item that fired is looked up to find the method name registered in
        // createPopupMenu. The method is applied to selectedNode, which the right-click set before
        // the menu was shown.
        String methodName = (String) menuItemCommands.get(obj);
        invokeMethod(selectedNode, methodName);
    }

    /**
     * Resolves a public ReferenceEvent method that takes one DefaultMutableTreeNode, then calls it
     * on a ReferenceEvent newly built from the parent container and the catalog manager. Each call
     * therefore gets a fresh instance. Reflection errors are logged at level 2 and are not
     * rethrown.
     */
    public void invokeMethod(DefaultMutableTreeNode node, String methodName) {
        Class p_type[] = new Class[1];
        try {
            p_type[0] = Class.forName("javax.swing.tree.DefaultMutableTreeNode");
        } catch (ClassNotFoundException ex) {
        	if(JWLog.isError(2))JWLog.error(2, ex);
        }
        Method method = getMethod(methodName, p_type);
        Object arglist[] = new Object[1];
        arglist[0] = node;
        try {
            method.invoke(new ReferenceEvent(parentContainer, catalogManager), arglist);
        } catch (IllegalArgumentException ex) {
        	if(JWLog.isError(2))JWLog.error(2, ex);
        } catch (IllegalAccessException ex) {
        	if(JWLog.isError(2))JWLog.error(2, ex);
        } catch (InvocationTargetException ex) {
        	if(JWLog.isError(2))JWLog.error(2, ex);
        }
    }

    /**
     * Returns null when ReferenceEvent has no public method with this name and parameter list.
     */
    public Method getMethod(String methodName, Class p_type[]) {
        Method method = null;
        try {
            method = ReferenceEvent.class.getMethod(methodName, p_type);
        } catch (NoSuchMethodException ex) {
            return null;
        }
        return method;
    }

    void showPopupMenu(int x, int y) {
        JPopupMenu popupMenu = createPopupMenu();
        if (popupMenu != null) {
            popupMenu.show(tree, x, y);
        }
    }

    /**
     * Menu entries come from the XML configuration for the node object's virtual class name. They
     * arrive as a HashVector: its index positions give the labels in order, and each label used as
     * a key gives the method name. Returns null when that list is empty.
     */
    private JPopupMenu createPopupMenu() {
        Object o = null;
        HashVector hv = null;
        ParseReferenceXML pr = ParseReferenceXML.parseXMLFactory();
        if (selectedNode instanceof DocumentTreeNode) {
            o = ((DocumentTreeNode) selectedNode).getData();
            String className = DesignerWrapAPI.getVirtualClassName(o);
            hv = pr.getPopMenuFromXML("Node", "class", className);
        } else if (!(selectedNode.getUserObject() instanceof String)) {
            o = selectedNode.getUserObject();
            String className = DesignerWrapAPI.getVirtualClassName(o);
            hv = pr.getPopMenuFromXML("Node", "class", className);
        }


        JPopupMenu popupMenu = null;
        JMenuItem menuItem = null;

        if (!hv.isEmpty()) {
            popupMenu = new JPopupMenu();
        } else {
            return popupMenu;
        }

        menuItem = null;
        String menuName = "";
        String methodName = "";
        for (int i = 0; i < hv.size(); i++) {
            menuName = (String) hv.get(i);
            methodName = (String) hv.get(menuName);
            // A label starting with "-" becomes a separator and gets no menu item.
            if (menuName.startsWith("-")) {
                popupMenu.addSeparator();
            } else {
                // Queries that have a username hide "Create User...". Queries without one hide
                // "Modify User", "Delete User" and "Set Share Property".
                if (selectedNode.getUserObject() instanceof JetUQuery) {
                    String uname = ((JetUQuery) selectedNode.getUserObject()).getUsername();
                    if (uname != null && uname.length() > 0) {
                        if (menuName.equals("Create User..."))
                            continue;
                    } else if ((menuName.equals("Modify User")) ||
                            (menuName.equals("Delete User")) ||
                            (menuName.equals("Set Share Property"))) {
                        continue;
                    }
                } else if (selectedNode.getUserObject() instanceof JetUTableView ||
                        selectedNode.getUserObject() instanceof JetUTable) {
                    JetUTableView jtable = (JetUTableView) selectedNode.getUserObject();
                    // Table views with no parameter links hide "Parameters...".
                    if ((jtable.getParamLink() == null || jtable.getParamLink().size() == 0)) {
                        if (menuName.equals("Parameters...")) {
                            continue;
                        }
                    }
                } else if (selectedNode.getUserObject() instanceof JetUDBFolder) {
                    // Folders of type 0 hide "Add View...", and folders of type 1 hide "Add
                    // Table...". All other folder types keep every entry.
                    if (((JetUDBFolder) selectedNode.getUserObject()).getType() == 0) {
                        if (menuName.equals("Add View..."))
                            continue;
                    } else if (((JetUDBFolder) selectedNode.getUserObject()).getType() == 1) {
                        if (menuName.equals("Add Table..."))
                            continue;
                    }
                }
                menuItem = new JMenuItem(menuName);
                // Registering the method name here is what lets actionPerformed find it when the
                // item fires.
                menuItemCommands.put(menuItem, methodName);
                menuItem.addActionListener(this);
                popupMenu.add(menuItem);
            }
        }
        return popupMenu;
    }

    public void addControlListener(ReferenceControl control) {
        this.referenceControl = control;
    }

    /**
     * Entity nodes with a column description show the CAT_41 message filled with the SQL type name
     * from Db.toTypeString. String nodes show their own text, and every other node shows a single
     * space.
     */
    void updateStatusText(DefaultMutableTreeNode node) {
        Object obj = node.getUserObject();
        String msg = " ";
        if (obj instanceof JetUResourceEntity) {
            DbColDesc colDesc = ((JetUResourceEntity) obj).getColDesc();
            if (colDesc != null) {
                msg = JDesgResource.getMessage("CAT_41",
                        Db.toTypeString(colDesc.getSqlType()));
            }
        } else if (obj instanceof String) {
            msg = (String) obj;
        }
        referenceControl.setStatusText(msg);
    }

    /**
     * Folder nodes come from the XML configuration as a HashVector keyed by class name. Without a
     * reference resource, the tree holds only the root. When the object cannot be referenced, a
     * warning dialog is shown and null is returned.
     */
    private JTree buildTree(DefaultMutableTreeNode node) {
        JTree tree = null;
        DefaultMutableTreeNode objectNode = null;
        HashVector folders = ParseReferenceXML.parseXMLFactory().getFolderFromXML();

        tree = new JTree(node);
        ReferenceResource refRes = getReferenceResource();
        if (refRes != null) {
            // only collect references for objects that can be referenced
            if (canReference(node)) {
                // The wait cursor covers the getReferredBy lookup and the folder filling. It is
                // reset to the default cursor after the folders are attached.
                parentContainer.setCursor(Cursor.
                        getPredefinedCursor(Cursor.WAIT_CURSOR));
                Vector childVec = null;
                try {
                    childVec = refRes.getReferredBy(node);
                } catch (RefResourceException ex) {
                    if(JWLog.isError(2))JWLog.error(2, ex);
                    // On a lookup failure the tree is returned with only its root.
                    return tree;
                }
                addReferencesToFolders(folders, childVec);
                // Only folders that received at least one child are attached, and they are
                // attached in configuration order.
                for (int i = 0; i < folders.size(); i++) {
                    objectNode = (DefaultMutableTreeNode) folders.get(folders.get(i));
                    if (objectNode.getChildCount() > 0)
                        node.add(objectNode);
                }
                parentContainer.setCursor(Cursor.
                        getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } else {
                tree = null;
                ShowMessageDialog.showMessageDialog(parentContainer,
                        JDesgResource.getMessage("REFERENCE_NOT_CREATE"),
                        JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
            }
        }
        return tree;
    }

    /**
     * Returns null unless ReferenceManager reports referenceSuccess. Callers treat null as meaning
     * no references are available.
     */
    private ReferenceResource getReferenceResource() {
        ReferenceManager refManager = ReferenceManager.getManager();
        ReferenceResource refRes = null;
        if (refManager.referenceSuccess()) {
            refRes = refManager.getEnvReference();
        }
        return refRes;
    }

    /**
     * Each referring object goes under the folder keyed by its virtual class name, or under the
     * "other" folder when no folder matches. RefReport objects become DocumentTreeNodes labelled
     * with their file name, while all other objects become plain nodes.
     */
    private void addReferencesToFolders(HashVector folders, Vector childVec) {
        JetObject o = null;
        String key = null;
        String className = null;
        for (int i = 0; i < childVec.size(); i++) {
            o = (JetObject) childVec.elementAt(i);
            key = null;
            className = DesignerWrapAPI.getVirtualClassName(o);
            if (folders.contains(className)) {
                if (className.equals("jet.universe.RefReport")) {
                    RefReport refReport = (RefReport) (Object) o;
                    DocumentTreeNode node = null;
                    // Type 3 marks the report whose file name equals the current report's instance
                    // name. Type 4 marks a report whose file is not found in the catalog
                    // directory, and ReferenceEvent.openReport refuses to open those. Every other
                    // report gets type 0.
                    if (DataInfo.getCurReport() != null && refReport.getFileName().equals(DataInfo.getCurReport().getInstName())) {
                        node = new DocumentTreeNode(refReport.getFileName(), 3, o);
                    } else if (!isReportExist(refReport.getFileName())) {
                        node = new DocumentTreeNode(refReport.getFileName(), 4, o);
                    } else {
                        node = new DocumentTreeNode(refReport.getFileName(), 0, o);
                    }
                    ((DefaultMutableTreeNode) folders.get(className)).add(node);
                } else {
                    ((DefaultMutableTreeNode) folders.get(className)).add(new DefaultMutableTreeNode(o));
                }

            } else {
                ((DefaultMutableTreeNode) folders.get("other")).add(new DefaultMutableTreeNode(o));
            }
        }
    }

    /**
     * Checks whether the report file exists in the current catalog's folder.
     */

    public boolean isReportExist(String fileName) {
        String path = FilePathManager.getFilePath(DataInfo.getCurCatFile());
        // The path is formed by plain concatenation. For example, if getFilePath returns "/cat/",
        // the fileName "r1" is checked as "/cat/r1".
        File childfile = new File(path + fileName);
        return childfile.exists();
    }

    /**
     * Tells whether references can be listed for the node's object.
     * @param node
     * @return
     */
    public boolean canReference(DefaultMutableTreeNode node) {
        // A null node counts as referenceable. Where portions, ACLs, query fields, String nodes
        // and query table views return false.
        if (node != null) {
            if (node.getUserObject() instanceof JetUWherePortion ||
                    node.getUserObject() instanceof JetUAcl ||
                    node.getUserObject() instanceof JetUFldQueryField ||
                    node.getUserObject() instanceof String ||
                    node.getUserObject() instanceof JetUQueryTableView) {
                return false;
            }
        }
        return true;
    }
}
