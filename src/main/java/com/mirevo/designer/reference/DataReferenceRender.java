/*
 * Tree cell renderer for data-reference trees. It labels each node and takes its icon from the
 * reference XML configuration through ParseReferenceXML, then sets selection and background
 * colours from the current look-and-feel. Document nodes show their report's file name; other
 * nodes show the item name from DesignerWrapAPI, with icon variants for unparsed and expanded
 * objects.
 */
package com.mirevo.designer.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogConstants;
import com.mirevo.designer.ui.viewers.document.DocumentTreeNode;

import java.awt.Component;
import java.sql.Types;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.universe.JetUResourceEntity;
import jet.universe.RefReport;

public class DataReferenceRender extends DefaultTreeCellRenderer implements CatalogConstants {

	private static final long serialVersionUID = 6011176704691419978L;
	/**
	 * Together with an open report, enables the error-icon check in the render method.
	 */
	private boolean parseMode = true;
	public static final String GRAY_BACKGROUND = "gray"; // gray background
	public static final String DEFALT_BACKGROUND = "default"; // default background
	private String background = DEFALT_BACKGROUND;

	/**
	 * Any string other than GRAY_BACKGROUND gives unselected rows the tree text background.
	 */
	public DataReferenceRender(String color) {
		this.background = color;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		// The default renderer sets text, icon and colours first; the calls below override them,
		// so they must stay after this call.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		Icon ic = null;

		if (value instanceof DocumentTreeNode) {
			DocumentTreeNode treeNode = (DocumentTreeNode) value;
			// The node's data must be a RefReport. Its file name becomes the label, and its
			// virtual class name picks the plain icon (mode 0).
			String label = ((RefReport) treeNode.getData()).getFileName();
			String className =DesignerWrapAPI.getVirtualClassName(treeNode.getData());
		
			ic = ParseReferenceXML.parseXMLFactory().getIconFromXML("Object", className, 0);
			
			setText(label);

		} else if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
			Object userObject = treeNode.getUserObject();
			String label = itemName(userObject);
			String className = DesignerWrapAPI.getVirtualClassName(userObject); 
			// String user objects look up their icon by the XML name attribute rather than by
			// class.
			if (userObject instanceof String) {
				ic = ParseReferenceXML.parseXMLFactory().getIconFromXML("Node", label, 0);
			} else {
				if (userObject instanceof JetUResourceEntity) {
					DbColDesc col = ((JetUResourceEntity) userObject).getColDesc();
					if (col == null || col.getSqlType() == Types.OTHER || Db.toTypeString(col.getSqlType()).equals("Type unknown!")) {
					}
				}
				// Mode 2 reads the XML errorIcon, used only when a report is open, parseMode is
				// set and the object is not parsed; every other case gets mode 0, the plain icon.
				if(DataInfo.getCurReport()!=null&&parseMode){				
					if(!DesignerWrapAPI.isParse(userObject)){
						ic = ParseReferenceXML.parseXMLFactory().getIconFromXML("Object", className, 2);
					}else{
						ic = ParseReferenceXML.parseXMLFactory().getIconFromXML("Object", className, 0);
					}
				}else{
					ic = ParseReferenceXML.parseXMLFactory().getIconFromXML("Object", className, 0);
				}
				// An expanded ParseReferenceXML node switches to mode 1, the insertedIcon
				// attribute, overriding the choice above.
				if (userObject instanceof ParseReferenceXML && expanded) {
					ic = ParseReferenceXML.parseXMLFactory().getIconFromXML("Object", className, 1);
				}
			}
			String itemName = DesignerWrapAPI.getItemName(userObject);
			setText(itemName);
		}

		// ic stays null when no branch or XML node matched, which leaves the row without an icon.
		setIcon(ic);
		setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		if (GRAY_BACKGROUND.equals(background)) {
			setBackgroundNonSelectionColor(UIManager.getColor("Panel.Background"));
		} else {
			setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		}
		return this;
	}

	private String itemName(Object obj) {
		return DesignerWrapAPI.getItemName(obj);
	}

}
