/*
 * Tree cell renderer that picks a label and icon from each node's user object. String objects are
 * named nodes whose icon is looked up by that string under "Node" in the catalog doctor XML. Other
 * objects get their label from DesignerWrapAPI and their icon by virtual class name under
 * "Object". Values that are not DefaultMutableTreeNode fall back to the superclass renderer.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogConstants;

import guitools.swing.toolkit.render.CustomTreeCellEditorRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class CatalogDoctorCellEditorRenderer extends CustomTreeCellEditorRenderer implements CatalogConstants
{

  /**
   * These fields describe the node from the last getTreeCellRendererComponent call and are
   * overwritten on each one.
   */
  protected String itemName = null;
  protected String itemClassName = null;
  protected Object userObject = null;
  protected Object parentObject = null;
  protected JTree catTree = null;
  protected boolean isApplyToAllRefer = false;
  protected boolean canModifiedReference = false;

  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value,
                                                boolean isSelected,
                                                boolean expanded,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus)
  {
    // The fields are reused between calls. parentObject is not reset for root nodes, so it may
    // keep a value from an earlier node.
    catTree = tree;

    if (value instanceof DefaultMutableTreeNode)
    {
      DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) value;

      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treenode.getParent();
      if (parent != null)
      {
        parentObject = parent.getUserObject();
      }

      userObject = treenode.getUserObject();
      // Computed for String objects too, although only the non-String branch uses it for the icon
      // lookup.
      itemClassName = DesignerWrapAPI.getVirtualClassName(userObject);

      Icon iconfromxml = null;

      if (userObject instanceof String)
      {
        itemName = userObject.toString();
        iconfromxml = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Node", userObject.toString(), 0);
      }
      else
      {
        itemName = itemNameOf(userObject);
        iconfromxml = ParseCatalogDoctorXML.parseCatalogDoctorXML().getIconFromXML("Object", itemClassName, 0);
      }

      // The same dataRenderer component is filled with this node's icon and label and returned for
      // every tree node, so it must not be held between calls.
      prepareDataRenderer(iconfromxml, itemName);

      return dataRenderer;
    }

    return super.getTreeCellRendererComponent(catTree,
                                              value,
                                              isSelected,
                                              expanded,
                                              leaf,
                                              row,
                                              hasFocus);
  }



  private String itemNameOf(Object obj)
  {
    return DesignerWrapAPI.getItemName(obj);
  }

}
