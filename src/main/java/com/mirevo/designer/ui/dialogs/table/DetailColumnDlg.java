/*
 * Dialog that shows a data tree taken from a BuilderETree in a scroll pane and lets the user pick
 * one node from it. The constructor hooks the dialog to the tree's selection events, so the OK
 * button tracks whether the selected node is a usable resource entity. It also hooks the tree's
 * selected-change events, where nodes of one data type trigger creation of a dynamic resource.
 * Pressing OK records the last selected path component, and callers check isOK and read getSelObj
 * afterwards. dispose detaches the data set observer that the constructor attached.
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

import jet.universe.businesslogic.JBusinessLogic;

public class DetailColumnDlg extends AbstractWizardOwnerPagePanel implements ActionListener, TreeSelectionListener, TreeSelectedChangeListener {

    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    protected JScrollPane sPane;

    private boolean okPressed = false;

    private Object selectedObject;
    private JBusinessLogic businessLogic;
    private EDataSetModel dataSetModel;

    /**
     * Creates new form of the <CODE>DetailColumnDlg</CODE>.
     */
    public DetailColumnDlg(Container parent, BuilderETree tree) {
        super(parent);
        // Components must exist first, because the scroll pane receives the tree further down.
        initComponents();
        this.builderTree = tree;
        this.builderTree.addTreeSelectedChangeListener(this);
        // The tree's model is cast to EDataSetModel; its business logic is later passed to dynamic
        // resource creation.
        dataSetModel = (EDataSetModel) builderTree.getModel();
        setDataSetModel(dataSetModel);
        businessLogic = dataSetModel.getBusinessLogic();

        dataTree = (JTree) this.builderTree.getEComponent();
        dataTree.addTreeSelectionListener(this);

        sPane.setViewportView(dataTree);
        this.attachDataSetEntityObserver();
    }

    /**
     * Initialize and add action listeners to all components of the form.
     */
    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cBtn");
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(this);

        helpButton = (JButton) simpleContainer.getElement("hBtn");
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setEnabled(true);

        sPane = (JScrollPane) simpleContainer.getElement("JScrollPane");
    }

    public void setTree(JTree tree) {
        sPane.setViewportView(tree);
    }

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();

        if (src == okButton) {
            if (dataTree.getSelectionPath() != null) {
                // Without a selection, selectedObject stays null even though okPressed becomes
                // true.
                selectedObject = dataTree.getSelectionPath().getLastPathComponent();
            }
            okPressed = true;
            builderTree = null;
            dispose();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == helpButton) {
            //do nothing!
        }
    }

    public void dispose() {
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        // Pairs with attachDataSetEntityObserver in the constructor.
        detachDataSetEntityObserver();
        simpleContainer.getDialog().dispose();
    }

    public void show() {
        simpleContainer.getDialog().setVisible(true);
    }

    public boolean isOK() {
        return okPressed;
    }

    public Object getSelObj() {
        return selectedObject;
    }

    public void valueChanged(TreeSelectionEvent e) {
        // OK is enabled only for a resource-entity node marked usable. Any other ETreeNode
        // disables it, and a selection that is not an ETreeNode leaves the button as it was.
        if (e.getPath().getLastPathComponent() instanceof ETreeNode) {
            ETreeNode treeNode = (ETreeNode) e.getPath().getLastPathComponent();
            if (treeNode.bIsResourceEntity) {
                if (treeNode.canUse) {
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
     * Called through the tree's selected-change listener; a null node is ignored.
     */
    public void valueChanged(Object node) {
        ETreeNode treeNode = (ETreeNode) node;
        if (treeNode == null) {
            return;
        }
        // data type 60 marks a node that creates a dynamic resource
        if (treeNode.iDataType == 60) {
            DataSetEvent dataSetEvent = new DataSetEvent();
            dataSetEvent.setDialogContainer(simpleContainer.getDialog());
            dataSetEvent.createDynamicResource(businessLogic, DataInfo.getCurIReport(), treeNode.getNodeMappingName());
        }

    }

}
