/*
 * Shows a catalog universe as a Swing tree and handles its popup menus, node rebuilding, sorting
 * and lazy loading of table lists. The constructor replaces the base class's tree with one built
 * by ParseCatalogDoctorXML and wires up the renderer, editor and expansion listener. When a
 * "Tables" folder is first expanded, treeWillExpand asks the registered listener for the
 * database's tables and moves them under the folder. fetchConnectionTable remembers filled folders
 * so later expansions skip the fetch, and check clears that mark to force a new fetch.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.DataBrowserResource;

import guitools.swing.toolkit.TreeNodeManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.util.HashVector;

public class CatalogDoctorResource extends DataBrowserResource 
                                   implements TreeWillExpandListener {
    /**
     * Tables folders already filled by treeWillExpand. Vector.indexOf and remove use equals, which
     * DefaultMutableTreeNode does not override, so entries match by identity.
     */
    protected Vector fetchConnectionTable = null;
    /**
     * The only source of table lists; while it is null, Tables folders expand with whatever
     * children they already have.
     */
    protected CatalogDoctorTableViewListener docTableViewListener = null;

    public CatalogDoctorResource(Container container, JetUUniverse universe) {
	super(container, universe, false);
	fetchConnectionTable = new Vector(3);
        // The tree is rebuilt here, after the base constructor, so every later step works on this
        // tree and its model rather than the base class's.
        DefaultMutableTreeNode dmt = ParseCatalogDoctorXML.parseCatalogDoctorXML().createMDNodes(universe);
	tree = new JTree(dmt);
	model = (DefaultTreeModel) tree.getModel();
	renderer = this.renderCatalogDoctorBrowser();
	CatalogDoctorCellEditor cde = new CatalogDoctorCellEditor(tree, new CatalogDoctorCellEditorRenderer());
	tree.setCellEditor(cde);
	tree.setRootVisible(false);
	tree.setShowsRootHandles(true);
	tree.setEditable(false);
	// Must follow the tree assignment, because the listeners attach to whatever tree holds at this
	// point.
	setListener();
	setSort();
    }

    public DefaultTreeModel getElementResource() {
	return model;
    }
    
    /**
     * Adds this object as a will-expand listener on top of the base class's listeners; calling it
     * twice registers it twice.
     */
    public void setListener() {
	super.setListener();
	tree.addTreeWillExpandListener(this);
    }

    public CatalogDoctorCellRender renderCatalogDoctorBrowser() {
        tree.setCellRenderer(new CatalogDoctorCellRender());
        return (CatalogDoctorCellRender)tree.getCellRenderer();
    }

    public void controlsToolBar() {
       	// Does nothing without a selection or a controller; with several nodes selected, only the
       	// last selected one is used.
       	if (tree.getSelectionCount() > 0 && catCtl != null) {
	    selectedNode = (DefaultMutableTreeNode) tree.
	                   getLastSelectedPathComponent();
	    String name = DesignerWrapAPI.getItemName(selectedNode.getUserObject());
	    catCtl.newResource(selectedNode, name);
	}
    }

    /**
     * Needs selectedNode to be set. Folder nodes carry a String and are looked up under Node by
     * name; other nodes are looked up under Object by their virtual class name. Returns null when
     * the XML lists no entries.
     */
    public JPopupMenu defineMouseRightKey() {
        JPopupMenu pop = null;
	ParseCatalogDoctorXML parse = ParseCatalogDoctorXML.parseCatalogDoctorXML();
	HashVector popMenu;
	if (!(selectedNode.getUserObject() instanceof String)) {
	    popMenu = parse.getPopMenuFromXML("Object", "class", DesignerWrapAPI.getVirtualClassName(selectedNode.getUserObject()));
	} else {
	    popMenu = parse.getPopMenuFromXML("Node", "name", (String) selectedNode.getUserObject());
	}

	pop = new JPopupMenu();
	String key = null;
	String uri = null;
	
	if (popMenu.size() == 0) {
	    return null;
	}
	// The HashVector is read both ways: get(i) gives the i-th menu label in order, and get(label)
	// gives its URI.
	for (int i=0; i<popMenu.size(); i++) {
	    key = (String) popMenu.get(i);
	    uri = (String) popMenu.get(key);
	    // Labels starting with "-" only mark separator positions.
	    if (key.startsWith("-")) {
	        pop.addSeparator();
	    } else {
		// Example: a query owned by "admin" hides Create User..., while a query with no owner
		// hides Modify User, Delete User and Set Share Property.
		if (selectedNode.getUserObject() instanceof JetUQuery) {
		    String owner = ((JetUQuery) selectedNode.getUserObject()).getUsername();
		    if (owner != null && owner.length() > 0) {
		        if (key.equals("Create User...")) {
			    continue;
			}
		    } else {
		        if (key.equals("Modify User") || key.equals("Delete User")
			                              || key.equals("Set Share Property")) {
		            continue;
	                }
		    }
		} else if (selectedNode.getUserObject() instanceof JetUTableView) {
		    	JetUTableView tv = (JetUTableView) selectedNode.getUserObject();
		    	// A table view with no parameter links gets no Parameters... entry.
		    	if ((tv.getParamLink() == null || tv.getParamLink().size() == 0)
			    && key.equals("Parameters...")) {
                            continue;
                    }
		}
		JMenuItem item = new JMenuItem(key);
		// popItem links the item to its URI, and this object's action handler is registered on the
		// item.
		popItem.put(item, uri);
		item.addActionListener(this);
		pop.add(item);
	    }
	}

	if (selectedNode.getUserObject() instanceof JetUQuery) {
	    boolean resolvedOK = ((JetUQuery) selectedNode.getUserObject()).isResolvedOK();
	    String menuKey = null;
	    // The item count is read once; this loop only enables items and adds none.
	    for (int i=0, count=pop.getComponentCount(); i<count; i++) {
		Component c = pop.getComponent(i);
		if (!(c instanceof JMenuItem)) {
		    continue;
		}
		menuKey = ((JMenuItem)c).getText();
		if (menuKey.equals("Show SQL...") || menuKey.equals("Create Cached Query Result")
		                                  || menuKey.equals("Create User...")
						  || menuKey.equals("Modify User")
						  || menuKey.equals("Delete User")
						  || menuKey.equals("Set Share Property")
    						  || menuKey.equals("Edit Query...")) {
		    ((JMenuItem)c).setEnabled(true);
		}
	    }
	    
	    // Only unresolved queries get Fix. It has its own listener calling fixQuery instead of
	    // going through popItem.
	    if (!resolvedOK) {
		pop.addSeparator();
		JMenuItem fixEle = new JMenuItem("Fix");
		fixEle.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			fixQuery();
		    }
		});
		pop.add(fixEle);
	    }
	}
	return pop;        
    }
    
    protected void showPopupMenu(int x, int y) {
        // The first call only tests whether any entries exist; the menu actually shown is built by
        // the second call.
        if (defineMouseRightKey() != null) {
	    defineMouseRightKey().show(tree, x, y);
	}
    }

    /**
     * Empty body, so mouse releases cause no action from this class.
     */
    public void mouseReleased(MouseEvent evt) {
       
    }
    
    /**
     * Replaces the node holding updateNode with a freshly built one at the same index under the
     * same parent. A node of any other type is put back with its children removed.
     */
    public void editItem(Object updateNode) {
        DefaultMutableTreeNode curNode = TreeNodeManager.getNodeFromObjectBreadth(tree, updateNode);
	// If no node holds that object, nothing changes.
	if (curNode == null) return;
	DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) curNode.getParent();
	// The index is taken before removal so the rebuilt node returns to the same position.
	int index = parentNode.getIndex(curNode);
	model.removeNodeFromParent(curNode);
	curNode.removeAllChildren();
	if (updateNode instanceof JetUQuery) {
	    curNode = DataResource.initQueryFieldItems(curNode, (JetUQuery)updateNode, true);
	} else 	if (updateNode instanceof JetUDatabase) {
	    DefaultMutableTreeNode temp = new DefaultMutableTreeNode(updateNode);
	    curNode = ParseCatalogDoctorXML.parseCatalogDoctorXML().
	                      getSingleDBNode(temp, (JetUDatabase)updateNode);
	}
	model.insertNodeInto(curNode, parentNode, index);
	if (updateNode instanceof JetUDatabase) {
	    sortUDatabaseNode(model, curNode);
	} else {
	    sortItemNode(model, curNode);
	}
	// Changes directly under the hidden root are followed by a full model reload.
	if (parentNode.isRoot()) {
	    model.reload();
	}
    }
    
    /**
     * type must be an Integer. -1 rebuilds every top-level branch from the universe, and 0 or 1 is
     * passed to sortItemNode for each node two levels below the root. Any other value only
     * reloads.
     */
    public void sortCatalogTreeNode(Object type) {
        ParseCatalogDoctorXML parser = null;
	DefaultMutableTreeNode cloneNode = null;
	DefaultMutableTreeNode suedoNode = (DefaultMutableTreeNode) model.getRoot();
	int sortType = ((Integer)type).intValue();
	switch (sortType) {
	    case -1:
	        // rebuild the whole tree from the catalog
	        while (model.getChildCount(suedoNode) > 0) {
	            cloneNode = (DefaultMutableTreeNode) suedoNode.getFirstChild();
	            model.removeNodeFromParent(cloneNode);
	        }
		
		parser = ParseCatalogDoctorXML.parseCatalogDoctorXML();
		DefaultMutableTreeNode dmtNode = parser.
		                                                 createMDNodes(this.unvs);
		// insertNodeInto takes the child out of dmtNode, so the loop keeps moving the first child
		// until none remain. With three children it runs three times and appends each at the end
		// in the same order.
		while (dmtNode.getChildCount() > 0) {
		    cloneNode = (DefaultMutableTreeNode) dmtNode.getFirstChild();
		    model.insertNodeInto(cloneNode, suedoNode, 
		               suedoNode.getChildCount());
		}
	        break;
	    case 0:
	    case 1:
	        int level1ChildCount = suedoNode.getChildCount();
		
		for (int i=0; i<level1ChildCount; i++) {
		    DefaultMutableTreeNode level1Child = (DefaultMutableTreeNode)suedoNode.getChildAt(i);
		    for (int j=0; j<level1Child.getChildCount(); j++) {
			sortItemNode(model, (DefaultMutableTreeNode) level1Child.getChildAt(j), sortType);
		    }
		}
	        break;
	    default:
	        break;
	}
	
	model.reload();
	this.locateSelectedNode();
    }
    
    /**
     * Collapsing is never vetoed.
     */
    public void treeWillCollapse(TreeExpansionEvent evt) throws ExpandVetoException {
	
	
    }    
    
    public void treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException {
        DefaultMutableTreeNode pathNode = (DefaultMutableTreeNode) evt.getPath().getLastPathComponent();
	// Only String nodes equal to "Tables" that are not yet in fetchConnectionTable are handled;
	// every other node expands as it is.
	if (!(pathNode.getUserObject() instanceof String) || !pathNode.getUserObject().equals("Tables") 
	    || fetchConnectionTable.indexOf(pathNode) != -1) {
	    return;
	}

	if (docTableViewListener != null) {
	    DefaultMutableTreeNode newNode = docTableViewListener.fetchTableViewInfo(
	                                              DesignerWrapAPI.getDatabaseByNode(
						       pathNode));
	    if (newNode == null) {
	        // Vetoing leaves the folder closed and unmarked, so the next expansion tries the fetch
	        // again.
	        throw new ExpandVetoException(evt, "Can not expand");
	    }
	    // The folder is marked before its children are replaced. The old children are dropped, so
	    // it shows only the fetched tables.
	    fetchConnectionTable.add(pathNode);
	    pathNode.removeAllChildren();
	    for (int i=0, totalCount=newNode.getChildCount(); i<totalCount; i++) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) newNode.getChildAt(i);
		// Only a fetched child whose object equals this folder's, that is "Tables", gives up its
		// children.
		if (node.getUserObject().equals(pathNode.getUserObject())) {
		    // adding a child moves it out of node, so the first child is taken each time
		    for (int j=0, count=node.getChildCount(); j<count; j++) {
			pathNode.add((DefaultMutableTreeNode)node.getChildAt(0));
		    }
		}
	    }
	    // Sorting follows the stored sort option; values other than 0 and 1 keep the fetched
	    // order.
	    if (((CatalogDoctorOption.getOption()).getSortItemMsg() == 0)
	    || ((CatalogDoctorOption.getOption()).getSortItemMsg() == 1)) {
	    	sortItemNode(model, pathNode);
	    }
	}    
    }
    
    /**
     * Checks the tables of the node's connection against the database again: its Tables folder
     * is fetched anew, as when it is first opened, and shown open.
     */
    public void check(DefaultMutableTreeNode node) {
	// Climbs to the nearest JetUConnection ancestor. If there is none, node becomes null and the
	// loop below does nothing.
	while (node != null && !(node.getUserObject() instanceof JetUConnection))
	    node = (DefaultMutableTreeNode) node.getParent();
	for (int i = 0; node != null && i < node.getChildCount(); i++) {
	    DefaultMutableTreeNode folder = (DefaultMutableTreeNode) node.getChildAt(i);
	    if ("Tables".equals(folder.getUserObject())) {
		TreePath path = new TreePath(folder.getPath());
		// Removing the mark makes the next expansion fetch again. Collapsing first matters because
		// expanding an already expanded path fires no will-expand event.
		fetchConnectionTable.remove(folder);
		tree.collapsePath(path);
		tree.expandPath(path);
		// After the structure notice, the folder is expanded once more so it is left open.
		model.nodeStructureChanged(folder);
		tree.expandPath(path);
	    }
	}
    }

    /**
     * Holds one listener only: a second call replaces the first, and null turns off table
     * fetching.
     */
    public void addCatalogDoctorTableViewListener(CatalogDoctorTableViewListener list) {
        docTableViewListener = list;	
    }
    
    /**
     * Repaints a single node after its object changes, without rebuilding its children.
     */
    void refreshNode(DefaultMutableTreeNode node) {
        model.nodeChanged(node);
    }
    
}
