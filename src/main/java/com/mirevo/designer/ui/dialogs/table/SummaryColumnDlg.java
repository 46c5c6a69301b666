/*
 * Shows the builder's data tree in a scroll pane so the user can pick one node, and enables OK
 * only for a usable resource entity. The constructor first binds the layout's buttons and scroll
 * pane, then registers on both the builder tree and its JTree and attaches the data-set observer;
 * dispose undoes the button listeners and the observer before closing the window. After the dialog
 * closes, callers read isOK and getSelObj to learn whether and what the user chose.
 */
package com.mirevo.designer.ui.dialogs.table;

import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.dialogs.wizard.AbstractWizardOwnerPagePanel;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.businesslogic.JBusinessLogic;

public class SummaryColumnDlg extends AbstractWizardOwnerPagePanel
        implements ActionListener, TreeSelectionListener, TreeSelectedChangeListener {
    private JButton okButton, cancelButton, helpButton;
    protected JScrollPane scrollPane;
    private boolean okPressed = false;

    private Object selectedObject;

    private JBusinessLogic businessLogic;

    EDataSetModel dataSetModel;

    public SummaryColumnDlg(Container parent, BuilderETree builderTree) {
        super(parent);
        // Must run before the viewport is set below, because it is what assigns scrollPane;
        // reversing the order would call setViewportView on null.
        initButtons();

        this.builderTree = builderTree;
        this.builderTree.addTreeSelectedChangeListener(this);

        // Assumes the builder tree's model is an EDataSetModel; any other model fails here with a
        // ClassCastException.
        dataSetModel = (EDataSetModel)builderTree.getModel();
        setDataSetModel(dataSetModel);
        businessLogic = dataSetModel.getBusinessLogic();

        dataTree = (JTree)builderTree.getEComponent();
        // Single selection guarantees that the selection path read on OK names exactly one node.
        dataTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        dataTree.addTreeSelectionListener(this);
        scrollPane.setViewportView(dataTree);

        // Paired with detachDataSetEntityObserver in dispose, so each dialog instance attaches and
        // releases the observer once.
        attachDataSetEntityObserver();
    }

    private void initButtons() {
        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.addActionListener(this);

        cancelButton = (JButton)simpleContainer.getElement("cBtn");
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(this);

        helpButton = (JButton)simpleContainer.getElement("hBtn");
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setEnabled(true);

        scrollPane = (JScrollPane)simpleContainer.getElement("JScrollPane");
    }

    /**
     * Only swaps what the scroll pane displays; OK still reads its selection from dataTree, not
     * from the tree passed here.
     */
    public void setTree(JTree tree) {
        scrollPane.setViewportView(tree);
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        if (source == okButton) {
            // With no selection, selectedObject keeps its earlier value, null on first use, while
            // okPressed still becomes true.
            if (dataTree.getSelectionPath() != null) {
                selectedObject = dataTree.getSelectionPath().getLastPathComponent();
            }
            okPressed = true;
            dispose();
        } else if (source == cancelButton) {
            dispose();
        } else if (source == helpButton) {

        }
    }

    public void dispose() {
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        this.detachDataSetEntityObserver();
        simpleContainer.getDialog().dispose();
    }

    public void show() {
        simpleContainer.getDialog().setVisible(true);
    }

    /**
     * Stays false when the dialog is closed by Cancel or any path other than OK.
     */
    public boolean isOK() {
        return okPressed;
    }

    public Object getSelObj() {
        return selectedObject;
    }

    /**
     * Selections whose last component is not an ETreeNode leave the OK button in whatever state it
     * already had.
     */
    public void valueChanged(TreeSelectionEvent event) {
        if (event.getPath().getLastPathComponent() instanceof ETreeNode) {
            ETreeNode node = (ETreeNode)event.getPath().getLastPathComponent();
            if (node.bIsResourceEntity) {
                if (node.canUse) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            } else {
                okButton.setEnabled(false);
            }
        }
    }

    /**
     * Callback from the builder tree; the cast assumes every object it reports is an ETreeNode.
     */
    public void valueChanged(Object object) {
        ETreeNode eTreeNode = (ETreeNode)object;
        // data type 60 marks a node backed by a dynamic resource
        if (eTreeNode.iDataType == 60) {
            // The event is tied to this dialog's window so resource creation is parented to it,
            // using the current report and the node's mapping name.
            DataSetEvent dse = new DataSetEvent();
            dse.setDialogContainer(simpleContainer.getDialog());
            dse.createDynamicResource(businessLogic, DataInfo.getCurIReport(), eTreeNode.getNodeMappingName());
            eTreeNode = null;
        }
    }

}
