/*
 * Lets the user pick a target folder from a document tree. The caller must call setDocumentTree
 * before showDialog, because that call installs the tree, fully expands it and places it in the
 * scroll pane. A selection listener tracks the chosen node. OK is enabled only when that node
 * differs from the parent node set by setParentNode. After closing, isClickOk tells OK from
 * cancel, and getTargetFolder returns the selected node's data.
 */
package com.mirevo.designer.ui.dialogs.document;

import com.mirevo.designer.ui.viewers.document.DocumentTreeNode;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class MoveDocumentDialog extends CommonContainer implements ActionListener {

    private JDialog dialog = null;
    private JScrollPane documentScrollPane = null;
    JTree documentTree = null;
    private JButton okButton = null;
    private JButton cancelButton = null;

    private DocumentTreeNode parentNode = null;
    DocumentTreeNode selectedNode = null;
    /**
     * Set only by the OK button; closing the dialog any other way leaves it false.
     */
    private boolean clickedOk = false;

    public MoveDocumentDialog(Container parent) {
        super(parent);
        initDialog();
    }

    private void initDialog() {
        dialog = simpleContainer.getDialog();

        documentScrollPane = (JScrollPane) simpleContainer.getElement("documentSPane");
        documentScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setEnabled(false);
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(okButton))
            clickedOk = true;
        dialog.dispose();
    }

    public void setDocumentTree(JTree documentTree) {
        this.documentTree = documentTree;
        this.documentTree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent event) {
                // The last selected path component becomes null when the selection is cleared.
                selectedNode = (DocumentTreeNode) MoveDocumentDialog.this.documentTree.getLastSelectedPathComponent();
                updateOkButton();
            }
        });
        ExpandTree.expandTree(this.documentTree, (DefaultMutableTreeNode) this.documentTree.getModel().getRoot());
        documentScrollPane.setViewportView(this.documentTree);
    }

    /**
     * Compares by reference; if no parent node was set, any non-null selection enables OK.
     */
    void updateOkButton() {
        if (selectedNode != parentNode)
            okButton.setEnabled(true);
        else
            okButton.setEnabled(false);
    }

    public void setParentNode(DocumentTreeNode node) {
        this.parentNode = node;
    }

    public Object getTargetFolder() {
        // Returns null when nothing is selected.
        if (selectedNode == null)
            return null;
        return selectedNode.getData();
    }

    public boolean isClickOk() {
        return clickedOk;
    }

    public void showDialog() {
        dialog.show();
    }
}
