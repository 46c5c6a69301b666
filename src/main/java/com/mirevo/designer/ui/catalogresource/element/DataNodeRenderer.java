/*
 * Renders catalog tree cells. The text is the item name of the node's user object, and the icon
 * comes from ParseDataXML. Plain string group nodes are looked up by that name, and data objects
 * by their virtual class name, with the icon variant chosen by the MergeCatalogResource's validity
 * check.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogConstants;
import com.mirevo.designer.ui.catalogresource.ParseDataXML;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DataNodeRenderer extends DefaultTreeCellRenderer implements CatalogConstants {
	private MergeCatalogResource resource = null;
	private static final long serialVersionUID = -7881856748035186347L;

	public DataNodeRenderer(MergeCatalogResource resourceNode) {
		// The resource must be set for trees holding non-string user objects, since isValidObject
		// is called on it for each such cell.
		this.resource = resourceNode;
		this.borderSelectionColor = null;
		this.setBorderSelectionColor(UIManager.getColor("Tree.selectionBackground"));
	}

	/**
	 * <pre>
	 * 함수명 : getTreeCellRendererComponent
	 * 반환값 : this
	 * </pre>
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree treeNode, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		// The superclass call sets text, icon and foreground first; everything below overrides
		// those defaults.
		super.getTreeCellRendererComponent(treeNode, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof DefaultMutableTreeNode) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			String itemName = itemName(userObject);
			String className = DesignerWrapAPI.getVirtualClassName(userObject);
			Icon icon = null;
			if (userObject instanceof String) {
				icon = ParseDataXML.parseXMLFactory().getIconFromXML("Node",
						itemName, 0);
				// Select Color
				setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
				// String group nodes use the same colours whether selected or not, so selecting
				// one shows no highlight.
				setBackgroundSelectionColor(UIManager.getColor("Tree.textBackground"));
			} else {
				// invalid objects get the disabled icon type
				if(resource.isValidObject(userObject)){
					icon = ParseDataXML.parseXMLFactory().getIconFromXML("Object",
							className, 0);
				}else{
					icon = ParseDataXML.parseXMLFactory().getIconFromXML("Object",
							className, 4);
				}
				setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
				setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
			}
			// Non-Select Color
			setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
			setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
			// node Icon
			setIcon(icon);
			// The disabled icon is the same image, so a disabled tree still shows the chosen icon.
			setDisabledIcon(icon);
			setText(itemName);
		}

		// Foreground is set again here because the superclass picked it before this method changed
		// the selection colours.
		if (sel)
			setForeground(getTextSelectionColor());
		else
			setForeground(getTextNonSelectionColor());

		// One renderer component is reused for every cell, so each call must set all of its state
		// again.
		return this;
	}

	private String itemName(Object object) {
		return DesignerWrapAPI.getItemName(object);
	}

}
