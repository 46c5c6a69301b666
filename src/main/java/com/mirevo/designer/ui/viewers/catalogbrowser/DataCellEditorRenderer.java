package com.mirevo.designer.ui.viewers.catalogbrowser;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.options.mementoui.ICatalogUI;
import com.mirevo.designer.ui.catalogresource.CatalogConstants;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.ui.catalogresource.CatalogTools;
import com.mirevo.designer.ui.catalogresource.ParseDataXML;
import com.mirevo.designer.ui.catalogresource.RenameActionGenerator;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.CustomTreeCellEditorRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * This class implements the renderer of the editor.
 * 
 */
public class DataCellEditorRenderer extends CustomTreeCellEditorRenderer
		implements CatalogConstants {

	private static final long serialVersionUID = -5578928303890886336L;

	protected String itemName = null;

	protected String itemClassName = null;

	protected Object userObject = null;

	protected Object parentObject = null;

	protected JTree catTree = null;

	protected CatalogManagerControl catMngControl;

	protected CatalogControl catCtrl;
	
	private ICatalogUI nameManager;

	/**
	 * Constructor of the DataCellEditorRender which displays all the JetU
	 * objects in the catalog browser.
	 * 
	 * @param catMngControl
	 *            specifies the CatalogManagerControl
	 * @param catCtrl
	 *            specifies the CatalogControl
	 */
	public DataCellEditorRenderer(CatalogManagerControl catMngControl,
			CatalogControl catCtrl) {

		this(catMngControl, null, catCtrl);
	}

	public DataCellEditorRenderer(CatalogManagerControl mng,
			ICatalogUI nameMgr, CatalogControl control) {
		catMngControl = mng;
		nameManager = nameMgr;
		catCtrl = control;
	}

	/**
	 * Configure the how to set the TreeCellEditorRenderer for the current node.
	 * 
	 * @param tree
	 *            specifies the catalog tree
	 * @param value
	 *            the cellEditor
	 * @param sel
	 *            boolean to indicate whether the node is selected
	 * @param expanded
	 *            boolean to indicate whether the node is expanded
	 * @param leaf
	 *            boolean to indicate two nodes' relationship
	 * @param row
	 *            row number
	 * @param hasFocus
	 *            boolean to indicate whether this node has the focus
	 * @return a Component object
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// The tree and the node's objects are saved here because stopEdit and updateValue use them
		// later.
		catTree = tree;
		Icon icon = null;
		if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			DefaultMutableTreeNode p = (DefaultMutableTreeNode) node
					.getParent();
			// For the root, parentObject keeps the value from the last node rendered.
			if (p != null)
				parentObject = p.getUserObject();
			userObject = node.getUserObject();
			itemClassName = DesignerWrapAPI.getVirtualClassName(userObject);

			// Plain String nodes are category labels; itemName is the label text for them.
			if (userObject instanceof String) {
				itemName = userObject.toString();
				icon = ParseDataXML.parseXMLFactory()
						.getIconFromXML("Node", userObject.toString(), 0);
			} else {
				itemName = getItemName(userObject);
				// While a report is open, objects that fail isParse get the style 2 icon; the rest
				// use style 0.
				if (DataInfo.getCurIReport() != null) {
					if (!DesignerWrapAPI.isParse(userObject))
						icon = ParseDataXML.parseXMLFactory()
								.getIconFromXML("Object", itemClassName, 2);
					else
						icon = ParseDataXML.parseXMLFactory()
								.getIconFromXML("Object", itemClassName, 0);
				} else {
					icon = ParseDataXML.parseXMLFactory().getIconFromXML(
							"Object", itemClassName, 0);
				}

				if (userObject instanceof JetUDatabase) {
					// The default data source gets its own icon in place of the generic one.
					if (((JetUDatabase) userObject).IsDefaultDB()) {
						icon = JDesgResource.getIcon("datasourceDef13");
					}
				}
			}
			prepareDataRenderer(icon, itemName);

			return dataRenderer;
		}
		return super.getTreeCellRendererComponent(tree, value, sel, expanded,
				leaf, row, hasFocus);
	}

	protected String getItemName(Object object) {
		return DesignerWrapAPI.getItemName(object);
	}

	private Container getOwnerContainer() {
		Container o = null;
		if ( catMngControl != null ) 
		  o = catMngControl.getContainer();
		return o;
	}
	
	public boolean stopEdit() {
		StringBuffer errMsg = new StringBuffer();
		// An empty or blank name is refused and the old name put back, but the method still
		// returns true.
		if (textField.getText().trim().length() == 0) {
			ShowMessageDialog.showMessageDialog(getOwnerContainer(), JDesgResource
					.getMessage("MANAGE_FOLDER_ADD1"));
			textField.setText(itemName);
		} else if (itemName.equalsIgnoreCase(textField.getText())) {
			if (!itemName.equals(textField.getText())) {
				RenameActionGenerator.getGenerator().setItemName(catMngControl,
						userObject, itemName, textField.getText());
				renameInNameManager(userObject);	
			}
			catTree.getCellEditor().stopCellEditing();
		} else {
			// Business view nodes are checked against display name rules; all other objects use
			// the ordinary name rules.
			if (userObject instanceof BLNode) {
				// business view;
				if (!CatalogTools.isDisplayNameOK(parentObject, userObject,
						textField.getText(), errMsg)) {
					ShowMessageDialog.showMessageDialog(getOwnerContainer(), errMsg.toString());
					textField.setText(itemName);
					textField.requestFocus();
					// Returning false keeps the editor open with the old text and focus, so the
					// user can try again.
					return false;
				}
			} else { // not in business view;
				if (!CatalogTools.IsNameOK(parentObject, userObject,
						textField.getText(), errMsg)) {
					ShowMessageDialog.showMessageDialog(getOwnerContainer(), errMsg.toString());
					textField.setText(itemName);
					textField.requestFocus();
					return false;
				}
			}
			RenameActionGenerator.getGenerator().setItemName(catMngControl,
					userObject, itemName, textField.getText());
			renameInNameManager(userObject);
			catTree.getCellEditor().stopCellEditing();
			// Refreshes the property panel so it shows the new name.
			if (catCtrl != null)
				catCtrl.refreshSelectedProperties();
		}
		return true;
	}
	
	/**
	 * Pass the rename of a formula, query, business view or data source on to
	 * the catalog UI, if there is one.
	 */
	private void renameInNameManager( Object obj ){
		if ( nameManager == null ) 
			return;
		if (obj instanceof JetUFormula) {
			// Each branch casts userObject, not obj; the two are the same at every call here.
			String datasourceName = ((JetUFormula) userObject).getDatabase().name.get();
			// The new name is trimmed here, but the rename through RenameActionGenerator uses the
			// raw text.
			nameManager.renameFormula(datasourceName, itemName, textField.getText().trim());
		} else if ( obj instanceof JetUQuery){
			String datasourceName = ((JetUQuery) userObject).getDatabase().name.get();
			nameManager.renameQuery(datasourceName, itemName, textField.getText().trim());
		} else if ( obj instanceof JBusinessLogic ) {
			JetUQueriable query = (JetUQueriable) ( ( JBusinessLogic ) userObject).getQuery();
			String datasourceName = query.getDatabase().name.get();
			String resName = query.getResourceName();
			nameManager.renameBV(datasourceName, resName, itemName, textField.getText().trim());
		} else if ( obj instanceof JetUDatabase ) {
			JetUDatabase db = (JetUDatabase) obj;
			// Passes the database's current name along with itemName, the name being edited.
			nameManager.changeDatabaseName(db.name.get(), itemName);
		}
	}

	/**
	 * Perform the specified action.
	 * 
	 * @param e
	 *            specifies the action event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Enter in the text field commits the edit through the same checks as stopEdit.
		stopEdit();
	}

	/**
	 * Get the object to be edited
	 * 
	 * @return the object to be edited
	 */
	public Object getCellEditorValue() {
		return userObject;
	}
	
	/**
	 * Like stopEdit, but it never stops editing or updates the name manager, and does not use the
	 * business view rules.
	 */
	public void updateValue() {
	    StringBuffer errMsg = new StringBuffer();
		if (textField.getText().trim().length() == 0) {
			ShowMessageDialog.showMessageDialog(getOwnerContainer(), JDesgResource
					.getMessage("MANAGE_FOLDER_ADD1"));
			textField.setText(itemName);
		} else if ( !itemName.equalsIgnoreCase(textField.getText()) ) {
			 if (!CatalogTools.IsNameOK(parentObject, userObject,
						textField.getText(), errMsg)) {
					ShowMessageDialog.showMessageDialog(getOwnerContainer(), errMsg.toString());
					textField.setText(itemName);
			 } else {
				 RenameActionGenerator.getGenerator().setItemName(catMngControl,
								userObject, itemName, textField.getText());
			 }
				 
		}
	}
	
}
