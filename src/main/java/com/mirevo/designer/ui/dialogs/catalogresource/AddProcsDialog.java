/*
 * Hosts a procedure tree supplied by the caller and passes the chosen tree nodes to
 * CatalogAction.addResource. In add mode, the last node of every selected path is passed. In
 * update mode, where the button is relabeled with the UPDATE message, only the last selected node
 * is passed. The button is enabled only while the last selected node is a leaf, and it is disabled
 * again after each use. The constructor does not show the dialog; callers invoke showDialog.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ui.catalogresource.element.CatalogAction;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class AddProcsDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JScrollPane procsScrollPane = null;
    JButton addButton = null;
    private JButton doneButton = null;
    JTree procsTree = null;

    private CatalogAction catalogAction = null;
    /**
     * True for add mode and false for update mode; it decides both the button label and which
     * method actionPerformed calls.
     */
    private boolean addResource = false;

    /**
     * Constructor
     *
     * @param parent Container
     * @param action CatalogAction
     * @param tree JTree
     * @param addResource  boolean
     */
    public AddProcsDialog(Container parent, CatalogAction action, JTree tree, boolean addResource) {
        super(parent);
        this.catalogAction = action;
        dialog = simpleContainer.getDialog();
        this.addResource = addResource;

        procsScrollPane = (JScrollPane) simpleContainer.getElement("procsSPane");
        procsScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        addButton = (JButton) simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);
        doneButton = (JButton) simpleContainer.getElement("doneBtn");
        doneButton.addActionListener(this);
        if (!addResource)
            addButton.setText(JDesgResource.getMessage("UPDATE"));
        // procsTree and its selection listener are set up only when a tree is passed in, and both
        // add paths read procsTree.
        if (tree != null) {
            procsTree = tree;
            procsScrollPane.add(procsTree);
            procsScrollPane.setViewportView(procsTree);
            tree.addTreeSelectionListener(new TreeSelectionListener() {
                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    // The node is cast to DefaultMutableTreeNode, so the tree's nodes must be of
                    // that type; a cleared selection leaves the button state unchanged.
                    if (null != procsTree.getLastSelectedPathComponent()) {
                        addButton.setEnabled(((DefaultMutableTreeNode) procsTree.getLastSelectedPathComponent())
                                .isLeaf());
                    }
                }
            });
        }
    }

    /**
     * Action Performed
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj.equals(addButton)) {
            if (addResource) {
                addSelectedResources();
            } else {
                clickUpdateBtn();
            }
            // Disabled after each add or update so the same selection is not submitted twice; a
            // new leaf selection re-enables it.
            addButton.setEnabled(false);
        } else if (obj.equals(doneButton)) {
            close();
        }
    }

    private void close() {
        dialog.dispose();
    }

    private void addSelectedResources() {
        TreePath[] totalSelections = procsTree.getSelectionPaths();
        // Nothing is added when no path is selected. Selected non-leaf nodes are passed along as
        // well, since only the last selected node decides the button state.
        if (totalSelections == null)
            return;

        Vector resourceList = new Vector();
        for (int i = 0; i < totalSelections.length; i++) {
            resourceList.addElement(totalSelections[i].getLastPathComponent());
        }
        catalogAction.addResource(resourceList);
    }

    public void clickUpdateBtn() {
        // Only the last selected node is wrapped in a one-element Vector, even if several paths
        // are selected.
        DefaultMutableTreeNode procedureNode = (DefaultMutableTreeNode) procsTree.getLastSelectedPathComponent();
        Vector procedureNodeList = new Vector(1);
        procedureNodeList.addElement(procedureNode);
        catalogAction.addResource(procedureNodeList);

    }

    public Container getDialog() {
        return dialog;
    }

    public void showDialog() {
        simpleContainer.showDialog();
    }
}
