package com.mirevo.designer.ui.viewers.catalogbrowser;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogFilterControl;
import com.mirevo.designer.ui.catalogresource.DataBrowserResource;
import com.mirevo.designer.ui.catalogresource.ICatalogFilterControl;
import com.mirevo.designer.ui.dialogs.catalogresource.reference.ReferenceEntityDialog;

import java.awt.Container;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUFmlQueryField;
import jet.universe.JetUQuery;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;

/**
 * The resource for the CatalogBrower panel.
 * 
 */
public class CatalogBrowserResource extends DataBrowserResource {

	private ICatalogFilterControl catalogFilterControl = null;

	/**
	 * Constructor of CatalogBrowserResource
	 * 
	 * @param container
	 *            specifies the container
	 * @param universe
	 *            specifies the universe
	 */
	public CatalogBrowserResource(Container container, JetUUniverse universe) {
		super(container, universe);
		// The filter control builds the catalog tree right away, so the tree is filled once
		// construction ends.
		catalogFilterControl = new CatalogFilterControl(tree, universe, false);
		catalogFilterControl.refreshCatalogTree();
	}

	/**
	 * Control the enabled of the tool bar. What is enable and what is disabled
	 * is based on the selected node.
	 * 
	 */
	@Override
	protected void controlsToolBar() {
		// With nothing selected the toolbar is left as it is.
		if (tree.getSelectionCount() > 0) {
			selectedNode = (DefaultMutableTreeNode) tree
					.getLastSelectedPathComponent();
			// newNode is dereferenced below without a null check, so the selection is expected to
			// be below the root.
			DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) selectedNode.getParent();
			// If the selected node names a known resource type it is the target of "new resource";
			// otherwise its parent is tried; if neither matches, creation is turned off with
			// nulls.
			if(CatalogBrowser.resourceSpecs.get(DesignerWrapAPI.getItemName(selectedNode.getUserObject()))!=null){
				// For a Relational node creation stays on only while it has no children, so only
				// one relational source can be made.
				if(DesignerWrapAPI.getItemName(selectedNode.getUserObject()).equals("Relational")){
					catCtl.newResource(selectedNode,DesignerWrapAPI.getItemName(selectedNode.getUserObject()));
					if(selectedNode.getChildCount()!=0){
						catCtl.setResourceEnable(false);
					}
				}
				else
					catCtl.newResource(selectedNode,DesignerWrapAPI.getItemName(selectedNode.getUserObject()));
			}else if(CatalogBrowser.resourceSpecs.get(DesignerWrapAPI.getItemName(newNode.getUserObject()))!=null){
				// When the parent is Relational a child already exists, so creation is always
				// turned off.
				if(DesignerWrapAPI.getItemName(newNode.getUserObject()).equals("Relational")){
					catCtl.newResource(newNode,DesignerWrapAPI.getItemName(newNode.getUserObject()));
					catCtl.setResourceEnable(false);
				}
				else
					catCtl.newResource(newNode,DesignerWrapAPI.getItemName(newNode.getUserObject()));
			}else catCtl.newResource(null, null);

			showStatus(selectedNode);
			catCtl.setCopyEnabled(isCanCopy());
			// Pre-join needs a database with a live connection.
			catCtl.setPreJoinEnabled(selectedNode != null
					&& DesignerWrapAPI.getDatabaseByNode(selectedNode) != null &&
					DesignerWrapAPI.getDatabaseByNode(selectedNode).getConnection() != null);
			// if the selected node is a query reusing a table,
			// the delete toolbar button should be disabled.
			if ((selectedNode.getUserObject() instanceof JetUTableView &&
					((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject()
					instanceof JetUQuery) ||
					(selectedNode.getUserObject() instanceof JetUFmlQueryField))
				catCtl.setDeleteEnabled(false);
			else {
				// The delete button mirrors the "Delete" item of the right-click menu; with no
				// such item, or an empty menu, it is disabled.
				JPopupMenu menu = defineMouseRightKey();
				int com = menu.getComponentCount();
				if ( com == 0) {
					catCtl.setDeleteEnabled(false);
				}
				for (int i = 0; i < com; i++) {
					if (menu.getComponent(i) instanceof JMenuItem) {
						JMenuItem item = (JMenuItem) menu.getComponent(i);
						// The match ignores case, and the loop stops at the first Delete item so
						// later items cannot clear it.
						if (item.getText().equalsIgnoreCase("Delete")) {
							catCtl.setDeleteEnabled(item.isEnabled());
							break;
						} else {
							catCtl.setDeleteEnabled(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Cancel the cell editing.
	 */
	@Override
	public void cancelCellEditing() {
		if (tree.isEditing()) {
			((DataCellEditor) tree.getCellEditor()).cancelCellEditing();
		}
	}

	/**
	 * Open ReferenceEntityDialog to allow efficiently find certain items.
	 * 
	 */
	@Override
	public void referenceEntityDialog() {
		ReferenceEntityDialog.getHandler(parentDialog, catMngControl)
				.refreshEntityDlgBySelectedNode(selectedNode);
	}

	/**
	 * Control join panel -- does nothing for the catalog browser.
	 */
	@Override
	public void controlJoinsPanel() {

	}

	/**
	 * Sort the TreeNode.
	 * 
	 * @param desc
	 *            the sort type: -1 restores the catalog order, 0 and 1 sort
	 *            the items
	 */
	@Override
	public void sortCatalogTreeNode(Object desc) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		// desc must be an Integer, or the cast throws ClassCastException; values other than -1, 0
		// and 1 only reload and relocate.
		int sortType = ((Integer) desc).intValue();
		switch (sortType) {
		case -1:
			catalogFilterControl.refreshCatalogTree();
			break;
		case 0:
		case 1:
			// Only items two levels under the root are sorted, each by sortItemNode.
			int itsCount = root.getChildCount();
			for (int j = 0; j < itsCount; j++) {
				// how many options do root have?
				DefaultMutableTreeNode rchild = (DefaultMutableTreeNode) root
						.getChildAt(j);
				int count = rchild.getChildCount();
				for (int i = 0; i < count; i++) {
					DefaultMutableTreeNode basicItem = (DefaultMutableTreeNode) rchild
							.getChildAt(i);
					sortItemNode(model, basicItem, sortType);
				}
			}
			break;
		default:
			break;
		}

		// The model is reloaded after any change of order; for -1 the business logic nodes are
		// rebuilt after the reload, which would otherwise drop them.
		model.reload();
		if (sortType == -1)
			createNodeForAllBusinessLogic((DefaultMutableTreeNode) model.getRoot());
		// The selection is restored because the reload collapses the tree.
		locateSelectedNode();
	}

}
