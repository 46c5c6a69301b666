/*
 * Swing tree cell editor that renames element-tree nodes. getTreeCellEditorComponent records the
 * edited node and its user object and builds the editing container with the node's own icon. Both
 * finishing and cancelling an edit go through applyEdit, which renames the report object only when
 * the mediator's display name manager says the typed name is free. isCellEditable rejects clicks
 * on nodes marked not editable. setViewMediator must be called before any edit ends, because
 * applyEdit calls the mediator directly.
 */
package com.mirevo.designer.ui.elementtree;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;
import jet.report.JetRptObject;

/**
 * the editor for the element tree nodes.
 */

public class ElementCellEditor
                extends DefaultTreeCellEditor
                implements CellEditorListener {

  /**
   * The node and user object captured when editing starts, and read again by applyEdit when
   * editing ends.
   */
  private ElementTreeNode node = null;
  private Object value = null;
  private TreePath path;
  private JTree tree;
  private BasicUIMediator mediator;

  /**
   * constructor method
   * @param tree
   *        javax.swing.JTree
   *        the tree to which will add the editor
   * @param renderer
   *        javax.swing.tree.DefaultTreeCellRenderer
   *        the renderer to which will edit
   */
  public ElementCellEditor(JTree tree, DefaultTreeCellRenderer renderer){
    super(tree, renderer);
    this.tree = tree;
    // Listening to its own events turns both stop and cancel into a rename attempt.
    this.addCellEditorListener(this);
  }

  public void setViewMediator(BasicUIMediator mediator)
  {
    this.mediator = mediator;
  }

  /**
   *
   * @param tree
   *        javax.swing.JTree
   * @param value
   *        java.lang.Object
   * @param leaf
   *        boolean
   * @param row
   *        int
   * @return the component for editing
   *         java.awt.Component
   */
  public Component getTreeCellEditorComponent(JTree tree,
                                             Object value,
                                             boolean isSelected,
                                             boolean expanded,
                                             boolean leaf, int row){
    this.node = (ElementTreeNode)value;
    this.value = node.getUserObject();
    setTree(tree);
    // lastRow and the steps below are protected state inherited from DefaultTreeCellEditor.
    lastRow = row;

    determineOffset(tree, value, isSelected, expanded, leaf, row);
    // The previous editing component is removed first so the container holds only the one for the
    // current row.
    if(editingComponent != null)
      editingContainer.remove(editingComponent);
    editingComponent = realEditor.getTreeCellEditorComponent(tree, value,
                                                             isSelected,
                                                             expanded, leaf,
                                                             row);
    path = tree.getPathForRow(row);

    // Editing is allowed only when the row's path equals lastPath, the path the superclass
    // recorded from the earlier selection.
    canEdit = (lastPath != null && path != null &&
               lastPath.equals(path));

    Font font = getFont();

    // The font falls back from the editor's own font to the renderer's font, and then to the
    // tree's font.
    if(font == null) {
      if(renderer != null)
        font = renderer.getFont();
      if(font == null)
        font = tree.getFont();
    }

    editingContainer.setFont(font);
    prepareForEditing();
    // The superclass call also picks an editing icon, so the node-specific icon is set after it in
    // order to win.
    super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf,
                                     row);

    if (value instanceof ElementTreeNode) {
    	ElementTreeNode node = (ElementTreeNode) value;
        editingIcon = new ImageIcon(JDesgResource.getIcon(node.getIconName()).getImage());
    }

    return this.editingContainer;
  }

  public Object getCellEditorValue(){
    // Returns the node's user object rather than the typed text. The typed text is read from
    // realEditor in applyEdit instead.
    return value;
  }

  /**
   * When the rename finish, it will execute this method.
   * @param e
   *        javax.swing.event.ChangeEvent
   */
  public void editingStopped(ChangeEvent e){
	// Only a completed edit refreshes the tree UI, while a cancelled edit still applies the rename
	// without the refresh.
	applyEdit(true);
  }

  public void editingCanceled(ChangeEvent e){
	applyEdit(false);
  }

  private void applyEdit(boolean updateUi) {
    Object obj = realEditor.getCellEditorValue();
    // Only a String typed for a node backed by a JetRptObject is renamed, and every other
    // combination is ignored.
    if(obj instanceof String && value instanceof JetRptObject){
      // If the name is taken, for example by another element already called "Label1", a message
      // opens over the tree's window and nothing is renamed.
      if(mediator.getDisplayNameManager().isOccupy(obj.toString(), (JetRptObject)value)) {
        ShowMessageDialog.showMessageDialog(SwingUtilities.getAncestorOfClass(Window.class, tree), "The name \"" + obj.toString() + "\" " + JDesgResource.getMessage("BE_USED"));
        return;
      }
      // The model object is renamed first and then the node's label, so both show the same name.
      DesignerAPI.renameReportDisplayName((JetObject)value, obj.toString());
      node.setName(obj.toString());
      if (updateUi) {
        tree.updateUI();
      }
    }
  }

  /**
   * 
   * @param event
   *        java.util.EventObject
   */
  public boolean isCellEditable(EventObject event){
    if(event != null && event.getSource() instanceof JTree){
      // A JTree that is the event's source becomes the editor's tree before the hit test below.
      setTree((JTree)event.getSource());
      if(event instanceof MouseEvent) {
        TreePath path = tree.getPathForLocation(((MouseEvent)event).getX(),
                                                ((MouseEvent)event).getY());
        if (path != null) {
        	// lastRow is updated for every click on a row, even when the node turns out to be not
        	// editable.
        	lastRow = tree.getRowForPath(path);
        	
            Object obj = path.getLastPathComponent();
            if(obj instanceof ElementTreeNode){
            	// Disabled nodes are also refused here, because setting a node disabled clears its
            	// editable flag.
            	if(!((ElementTreeNode)obj).isEditabled()){
            		return false;
            	}            	
            }
        }
      }
    }
    // Any other event falls back to the superclass's rules for starting an edit.
    return super.isCellEditable(event);
  }
}
