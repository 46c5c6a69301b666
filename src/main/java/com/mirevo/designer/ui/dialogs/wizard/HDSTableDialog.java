/*
 * Lets the user pick a table from a hierarchical data source tree, using a CommonContainer whose
 * layout supplies the dialog, scroll pane and buttons by name. The caller installs the tree with
 * setHDSTree, calls show, then reads isClickOK and getSelectedTable. When
 * TreeManager.getNodeThroughNode returns a node for the selection, OK replaces the tree model with
 * one built from the selected table instead of closing.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.catalogresource.element.HDSTableResource;
import com.mirevo.designer.ui.catalogresource.element.HierDataSourceResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.TreeManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;

public class HDSTableDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JScrollPane scrollPane = null;
    private JTree hdsTree = null;
    private JButton okButton = null, cancelButton = null;
    /**
     * Set true only when OK closes the dialog; cancel resets it to false.
     */
    private boolean clickedOk = false;
    /**
     * Updated on every OK press, including drill-down steps, and not cleared on cancel, so check
     * isClickOK before relying on it.
     */
    private JetUHDSTable selectedTable = null;

    public HDSTableDialog(Container parentContainer) {
        super(parentContainer);
        init();
    }

    /**
     * Elements are looked up by the names subTableSPane, okBtn and cancelBtn, which the
     * container's layout must define.
     */
    private void init() {
        dialog = simpleContainer.getDialog();
        scrollPane = (JScrollPane) simpleContainer.getElement("subTableSPane");
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    private void onOkClicked() {
        DefaultMutableTreeNode tmp = (DefaultMutableTreeNode) hdsTree.getLastSelectedPathComponent();

        // Selecting a leaf, such as a field, resolves to its parent node, whose user object must
        // be a JetUHDSTable for the cast below.
        if (tmp.isLeaf())
            tmp = (DefaultMutableTreeNode) tmp.getParent();

        selectedTable = (JetUHDSTable) tmp.getUserObject();

        // A non-null result keeps the dialog open and shows the selected table's own tree; a null
        // result accepts the selection and closes.
        Object childNode = TreeManager.getNodeThroughNode(tmp);

        if (childNode != null) {
            if (selectedTable instanceof JetUHierDataSource) {
                HierDataSourceResource tree = new HierDataSourceResource((JetUHierDataSource) selectedTable);
                updateTree(tree.getElementResource());
            } else {
                HDSTableResource resource = new HDSTableResource(selectedTable);
                updateTree(resource.getElementResource());
            }
        } else {
            clickedOk = true;
            dialog.dispose();
        }
    }

    private void updateTree(DefaultTreeModel treeModel) {
        hdsTree.setModel(treeModel);
    }

    /**
     * Must be called before any button is pressed, since OK handling reads the selection from this
     * tree.
     */
    public void setHDSTree(JTree hdsTree) {
        this.hdsTree = hdsTree;
        this.scrollPane.setViewportView(this.hdsTree);
    }

    public JetUHDSTable getSelectedTable() {
        return selectedTable;
    }

    public void show() {
        simpleContainer.showDialog();
    }

    public boolean isClickOK() {
        return clickedOk;
    }

    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        if (obj.equals(okButton)) {
            // OK is ignored while nothing is selected.
            if (hdsTree.getLastSelectedPathComponent() != null)
                onOkClicked();
        } else if (obj.equals(cancelButton)) {
            clickedOk = false;
            dialog.dispose();
        }
    }
}
