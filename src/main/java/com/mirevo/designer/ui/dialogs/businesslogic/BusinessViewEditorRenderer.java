/*
 * Paints business-logic tree nodes with an icon chosen by user object type plus their item name,
 * and lets the user rename a node in place. Painting records the node shown while no edit is
 * running, so an edit works on the node last painted before editing began. stopEdit checks the
 * trimmed text and renames the recorded user object through its own setDisplayName. When the model
 * rejects the name, it restores the old one. It then reports a modification to the optional status
 * listener.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.CustomTreeCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.MeasureInfo;

/**
 * One instance both paints and edits tree cells. Painting a DefaultMutableTreeNode while the tree
 * is not editing stores its tree, node, user object and name, and stopEdit acts on that node.
 */
public class BusinessViewEditorRenderer extends CustomTreeCellEditorRenderer {

  private static final long serialVersionUID = 1L;

  /**
   * The user object recorded at the last paint outside editing. stopEdit renames it and
   * getCellEditorValue returns it, so the editor value is the renamed object itself, not the typed
   * text.
   */
  private Object userObject;
  private DefaultMutableTreeNode node;

  /**
   * Name captured along with userObject. It decides whether the typed text is a change, and it is
   * written back to the text field whenever a rename is refused.
   */
  private String originalName = null;
  private JTree tree;
  /**
   * Optional; addBCDialogStatusListener keeps only the most recent listener.
   */
  private IBCDialogStatusListener statusListener;

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {
    // Stored on every call, even for values that are not DefaultMutableTreeNode, because stopEdit
    // needs it for dialogs and to stop editing.
    this.tree = tree;
    if (value instanceof DefaultMutableTreeNode) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Object userObject = node.getUserObject();
      // Stays null for user objects of any other type, so those nodes are painted without an icon.
      ImageIcon icon = null;
      if (userObject instanceof JBusinessView) {
        icon = JDesgResource.getIcon("business-view_13");
      } else if (userObject instanceof JBusinessLogic) {
        icon = JDesgResource.getIcon("bussdata13");
      } else if (userObject instanceof CategoryInfo) {
        icon = JDesgResource.getIcon("folder");
      } else if (userObject instanceof DimensionInfo) {
        icon = JDesgResource.getIcon("dimension13");
      } else if (userObject instanceof MeasureInfo) {
        icon = JDesgResource.getIcon("measure13");
      } else if (userObject instanceof DetailInformation) {
        icon = JDesgResource.getIcon("detailinfo13");
      }
      String name = DesignerWrapAPI.getItemName(userObject);
      prepareDataRenderer(icon, name);
      // Other rows keep repainting during an edit, so skipping the capture then keeps node,
      // userObject and originalName on the row being edited.
      if (!tree.isEditing()) {
        this.node = node;
        this.userObject = userObject;
        originalName = name;
      }

      return dataRenderer;
    }
    // Other values fall back to the superclass renderer and leave the recorded state unchanged.
    return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,
      row, hasFocus);
  }

  public Object getCellEditorValue() {
    return userObject;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    stopEdit();
  }

  /**
   * Example: with originalName Sales, the text "  Sales " trims to Sales and only stops editing.
   * The text Revenue on a CategoryInfo renames it; if that throws BLDupleNameException, the
   * message is shown, Sales is restored and the method returns with editing still active.
   */
  public void stopEdit() {
    String str = textField.getText().trim();
    // Blank text is refused: the message is shown and the old name restored, but editing is not
    // stopped.
    if (str.length() == 0) {
      ShowMessageDialog.showMessageDialog(tree.getParent(), JDesgResource.getMessage("MANAGE_FOLDER_ADD1"));
      textField.setText(originalName);
    } else if (str.equals(originalName)) {
      tree.getCellEditor().stopCellEditing();
    } else {
      if (userObject instanceof JBusinessLogic) {
        JBusinessLogic businessLogic = (JBusinessLogic) userObject;
        try {
          businessLogic.setDisplayName(str);
        } catch (BLDupleNameException e) {
          ShowMessageDialog.showMessageDialog(tree.getParent(), e.getMessage());
          textField.setText(originalName);
          return;
        } catch (BLIlegalNameException e) {
          ShowMessageDialog.showMessageDialog(tree.getParent(), e.getMessage());
          textField.setText(originalName);
          return;
        }
      } else if (userObject instanceof CategoryInfo) {
        try {
          ((CategoryInfo) userObject).setDisplayName(str);
        } catch (BLDupleNameException e) {
          ShowMessageDialog.showMessageDialog(tree.getParent(), e.getMessage());
          textField.setText(originalName);
          return;
        } catch (BLIlegalNameException e) {
          ShowMessageDialog.showMessageDialog(tree.getParent(), e.getMessage());
          textField.setText(originalName);
          return;
        }
      } else if (userObject instanceof DataElementInfo) {
        try {
          ((DataElementInfo) userObject).setDisplayName(str);
        } catch (BLDupleNameException e) {
          ShowMessageDialog.showMessageDialog(tree.getParent(), e.getMessage());
          textField.setText(originalName);
          return;
        } catch (BLIlegalNameException e) {
          ShowMessageDialog.showMessageDialog(tree.getParent(), e.getMessage());
          textField.setText(originalName);
          return;
        }
      }
      // User objects of other types, such as JBusinessView, are not renamed, and editing simply
      // stops.
      tree.getCellEditor().stopCellEditing();
    }
    // Also reached on the blank-text and unchanged-name paths, so the listener hears of a
    // modification whenever stopEdit does not return early.
    if (statusListener != null) {
      statusListener.setModifyStatus(true);
    }
  }

  public void addBCDialogStatusListener(IBCDialogStatusListener listener) {
    this.statusListener = listener;
  }
}
