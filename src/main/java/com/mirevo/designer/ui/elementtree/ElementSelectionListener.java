/*
 * Tree selection listener that turns element-tree selections into a property-sheet model and
 * marker selection. On each change it gathers the selected nodes' user objects into a reused
 * vector, cancels any property-sheet edit in progress, and either clears the sheet or sends it the
 * vector. The mediator and sender can be set to null to mute those outputs while the selection
 * still changes. canAdd is a hook for subclasses to filter nodes.
 */
package com.mirevo.designer.ui.elementtree;

import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;
import com.mirevo.designer.ui.viewers.strategy.PropertySheetSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;

/**
 * The selection listener of the element tree.
 */

public class ElementSelectionListener
        implements TreeSelectionListener{

    /**
     * The same vector instance is cleared and refilled on each event, and it is passed to both
     * selectMarker and setModel.
     */
    private Vector selectedObjects;
    private PropertySheetSender propertySheetSender = null;
    private BasicUIMediator viewMediator = null;

    public ElementSelectionListener() {
        selectedObjects = new Vector();
    }

    public void setViewMediator(BasicUIMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    public void setPropertySheetSender(PropertySheetSender psSender) {
        this.propertySheetSender = psSender;
    }

    /**
     * When click the deferent node of this tree, this method will be execute.
     */
    public void valueChanged(TreeSelectionEvent e) {
        ElementsTree tree = (ElementsTree) e.getSource();
        TreePath[] treePath = tree.getSelectionModel().getSelectionPaths();
        int[] rows = tree.getSelectionRows();

        // An empty selection leaves the property sheet and markers as they were.
        if (rows == null || rows.length == 0) {
            return;
        }

        // Any cell being edited in the property sheet is cancelled before its model changes.
        // Selection is turned off during the cancel and then restored.
        if (propertySheetSender != null && propertySheetSender.isEditing()) {
            propertySheetSender.setSelected(false);
            propertySheetSender.cancelCellEditing();
            propertySheetSender.setSelected(true);
        }

        List reportObject = new ArrayList();

        if (treePath != null) {
            selectedObjects.clear();
            // Trace the selected elements.
            for (int i = 0; i < rows.length; i++) {
                //get the current node
                DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode) treePath[i].getLastPathComponent();

                // Every accepted node's user object must be a JetObject, because of the cast in
                // the next line.
                if(canAdd(node, rows.length)){
                    selectedObjects.add((JetObject) node.getUserObject());
                    if (node instanceof ElementTreeNode) {
                        ElementTreeNode elementNode = (ElementTreeNode) node;
                        // Disabled nodes and nodes that hide their properties are collected to
                        // decide whether the sheet is cleared.
                        if (elementNode.isDisabled() || !elementNode.showProperties()) {
                            reportObject.add(node);
                        }
                    }
                }
                tree.setSelectionRows(rows);
            }

            if (treePath.length > 0) {
                // Scrolls so the last selected path is visible.
                tree.scrollPathToVisible(treePath[treePath.length - 1]);
            }
        }

        if (propertySheetSender != null) {

            // The sheet is cleared only for a single such node. For example, selecting one
            // disabled node and one normal node gives a size of 2, so both objects still go to
            // setModel.
            if (selectedObjects.size() == 1 && reportObject.size() > 0) {
                propertySheetSender.clearModel();
                return;
            } else if (selectedObjects.size() > 0) {
                if (viewMediator != null) viewMediator.selectMarker(selectedObjects);
                propertySheetSender.setModel(selectedObjects);
                // A tip is shown only when at most one row is selected.
                propertySheetSender.showTip(rows.length <= 1);
            }

        }
    }

  /**
   * By default every node is accepted, and subclasses may use the row count to filter.
   */
  protected boolean canAdd(DefaultMutableTreeNode node, int rowCount){
       return true;
   }
}
