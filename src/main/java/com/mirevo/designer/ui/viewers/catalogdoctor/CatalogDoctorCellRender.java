/*
 * Draws each node of the catalog-doctor tree. For every node it picks an icon from the table that
 * ParseCatalogDoctorXML loads. String user objects are looked up under "Node" by their text; all
 * other objects are looked up under "Object" by their class name, with a state index taken from
 * the node's status, a query check or expansion. It also decides whether a selected row gets the
 * highlight colors. prepareDataRenderer then applies colors, icon and text. Each call rewrites the
 * shared fields userObject, itemName, itemClassName and selected before using them.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.DataCellSelectRender;

import java.awt.Color;
import java.awt.Component;
import java.sql.Types;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.universe.JetUAcl;
import jet.universe.JetUDatabase;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class CatalogDoctorCellRender extends DataCellSelectRender
{
	private static final long serialVersionUID = -8102916054752523345L;
	/**
	 * Category labels whose string nodes are drawn in gray. Only the presence of a key is checked,
	 * so the "S" values are never read.
	 */
	private static final Hashtable HAVE_DIFFERENT_TYPE = new Hashtable(5);
	static {
		HAVE_DIFFERENT_TYPE.put("User Defined", "S");
		HAVE_DIFFERENT_TYPE.put("Hierarchical", "S");
		HAVE_DIFFERENT_TYPE.put("Parameters", "S");
		HAVE_DIFFERENT_TYPE.put("Query Modifiers", "S");
		HAVE_DIFFERENT_TYPE.put("Data Source Security", "S");
		HAVE_DIFFERENT_TYPE.put("Business Cubes", "S");
	}

	public CatalogDoctorCellRender() {
		super();
	}

    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {

        // Base rendering runs first, so the icon, text and colors set below replace whatever it
        // set.
        super.getSuperTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,hasFocus);
		this.selected = selected;

		if(value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			boolean isReg= false;

			userObject = node.getUserObject();

			// A node with no user object keeps the base rendering untouched.
			if(userObject == null)
				return this;

			itemName = this.getItemName(userObject);
			itemClassName = DesignerWrapAPI.getVirtualClassName(userObject);
			Icon icon = null;
			if(userObject instanceof String){
				// String user objects are category labels, always shown with state 0 of their
				// "Node" icon.
				icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Node",itemName,0);
			}else{
				if(userObject instanceof JetUResourceEntity){
					JetUResourceEntity entity = (JetUResourceEntity)userObject;
					DbColDesc colDesc = entity.getColDesc();
					// SQL type OTHER, an unknown type string or a
					// missing column description all leave the entity drawn without the selection
					// highlight.
					if(colDesc == null || colDesc.getSqlType() == Types.OTHER || Db.toTypeString(colDesc.getSqlType()).equals("Type unknown!")){
						isReg = false;
					}else{
						isReg = true;
					}
				}else if(userObject instanceof JetUDatabase || userObject instanceof JetUQueryTableView || node.getParent() == null){
							isReg = false;
				}else{
							isReg = true;
				}
				Object obj = userObject;
				// State index passed to getIconFromXML: 0 by default, 2 for NOT_EXISTED, a failed
				// query check or an object isParse rejects, 4 for HAVE_INVALID_FIELD on tables and
				// HAVE_DIFFERENT_TYPE on fields, and 6 for MISMATCH.
				if(DesignerWrapAPI.isParse(obj)){
					if(node instanceof CatDctTableViewNode){
						CatDctTableViewNode tableNode = (CatDctTableViewNode)node;
						if(tableNode.iStatus == CatDctTableViewNode.HAVE_INVALID_FIELD)
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,4);
						else if(tableNode.iStatus == CatDctTableViewNode.NOT_EXISTED)
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,2);
						else
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,0);
					}else if(node instanceof CatDctFieldNode){
						CatDctFieldNode fieldNode = (CatDctFieldNode)node;
						if(fieldNode.iStatus == CatDctFieldNode.HAVE_DIFFERENT_TYPE)
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,4);
						else if(fieldNode.iStatus == CatDctFieldNode.NOT_EXISTED)
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,2);
						else if(fieldNode.iStatus == CatDctFieldNode.MISMATCH)
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,6);
						else
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,0);
					}else if(obj instanceof JetUQuery){
						JetUQuery query = (JetUQuery)obj;
						// A null result from check() means the query passed and gets state 0. Any
						// other result gets state 2.
						if(query.check() == null){
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,0);
						}else{
							icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,2);
						}
					}else{
						icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,0);
					}
				}else{
					  icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,2);
				}
				// An expanded category that is not business logic switches to state 3, replacing
				// the icon chosen above.
				if(obj instanceof CategoryInfo){
					if ((obj instanceof JBusinessLogic) == false && expanded)
						icon  = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object",itemClassName,3);
				}
			}

			this.prepareDataRenderer(
				userObject,
				icon,
				itemName,
				isReg
            );
		}

		// The foreground is set after prepareDataRenderer so that the colors it just stored take
		// effect on this same paint.
		if(selected)
			setForeground(this.getTextSelectionColor());
		else
			setForeground(this.getTextNonSelectionColor());

		return this;
	}

	protected void prepareDataRenderer(Object obj, Icon icon, String name, boolean isReg) {
		// Objects of these kinds, and labels listed in HAVE_DIFFERENT_TYPE, draw gray text whether
		// selected or not. Otherwise isReg picks the selection colors: true uses the look-and-feel
		// selection colors, while false reuses the plain text colors, so a selected row looks
		// unselected.
		if ((obj instanceof String && HAVE_DIFFERENT_TYPE.get(obj.toString()) != null)
				|| (obj instanceof JetUUserDataSource)
				|| (obj instanceof JetUUDSField)
				|| (obj instanceof JetUParameter)
				|| (obj instanceof JetUWherePortion)
				|| (obj instanceof JetUAcl)
				|| (obj instanceof JetUHierDataSource)
				|| (obj instanceof JetUHDSTable)
				|| (obj instanceof JetUHDSField)
				|| (obj instanceof BLNode)) {
			this.setTextNonSelectionColor(Color.gray);
			this.setTextSelectionColor(Color.gray);
			this.setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		} else {
			if (isReg) {
				this.setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
				this.setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
			} else {
				this.setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
				this.setBackgroundSelectionColor(UIManager.getColor("Tree.textBackground"));
			}

			this.setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
			this.setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		}

		this.setIcon(icon);
        // The same icon is used when the tree is disabled, so the status picture stays visible.
        this.setDisabledIcon(icon);
		this.setText(name);
	}
}
