package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.options.mementoui.ICatalogUI;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.businesslogic.BusinessViewEditorResource;
import com.mirevo.designer.ui.catalogresource.businesslogic.HierarchyResource;
import com.mirevo.designer.ui.dialogs.businesslogic.security.SecurityConfigurationDialog;
import com.mirevo.designer.ui.dialogs.prejoin.BLJoinPathEditDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;

/**
 * Edits a business logic: its tree of categories and data elements, its filters, hierarchies,
 * join paths and security. The dialog is modal and opens from the constructor.
 */
public class DefineBusinessLogicDialog extends CommonContainer implements ActionListener, IBCDialogStatusListener {

    public Container dialogContainer;
    protected JDialog dialog;
    protected JetUDatabase database;
    protected JetUQueriable queriable;
    protected JBusinessLogic businessLogic;
    protected ICatalogUI catalogUI;
    protected BusinessViewEditorResource resource;
    protected JTree tree;
    protected BVEditorEvent editorEvent;
    protected boolean modified = false;

    private JButton saveButton;
    private JButton closeButton;
    private JButton removeButton;
    private JButton filterButton;
    private JButton preFilterButton;
    private JButton prejoinButton;
    private JButton securityButton;
    private JHelpButton helpButton;

    public DefineBusinessLogicDialog(Container container, JetUDatabase database, JetUQueriable queriable,
            JBusinessLogic businessLogic, ICatalogUI catalogUI) {
        super(container);
        this.database = database;
        this.queriable = queriable;
        this.businessLogic = businessLogic;
        this.catalogUI = catalogUI;
        dialog = simpleContainer.getDialog();
        dialogContainer = dialog;
        editorEvent = new BVEditorEvent(this);
        // initComponents has to run before setVisible, which shows the dialog and, for a modal
        // dialog, returns only once it closes.
        initComponents();
        dialog.setTitle(dialog.getTitle() + " - " + businessLogic.getName());
        dialog.setVisible(true);
    }

    private void initComponents() {
        resource = new BusinessViewEditorResource(businessLogic, database);
        resource.addBCDialogStatusListener(this);
        resource.setCatalogEvent(editorEvent);
        resource.getElementResource();
        tree = resource.getTree();
        ((JScrollPane) simpleContainer.getElement("blSPane")).setViewportView(tree);

        saveButton = initButton("saveBtn");
        closeButton = initButton("closeBtn");
        removeButton = initButton("removeBtn");
        filterButton = initButton("filterBtn");
        preFilterButton = initButton("preFilterBtn");
        prejoinButton = initButton("prejoinBtn");
        securityButton = initButton("securityBtn");
        helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
        helpButton.setHelp("DefineBusinessLogicDialog");
    }

    private JButton initButton(String id) {
        JButton button = (JButton) simpleContainer.getElement(id);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == saveButton) {
            saveBL();
        } else if (source == closeButton) {
            clickCloseBtn();
        } else if (source == removeButton) {
            // Remove does nothing when no tree node is selected.
            DefaultMutableTreeNode node = getSelectNode();
            if (node != null) {
                clickRemoveBtn(node);
            }
        } else if (source == filterButton) {
            filter();
        } else if (source == preFilterButton) {
            preDefinedFilter();
        } else if (source == prejoinButton) {
            prejoin();
        } else if (source == securityButton) {
            securityConfiguration();
        }
    }

    public void setModifyStatus(boolean modified) {
        this.modified = modified;
    }

    public DefaultMutableTreeNode getSelectNode() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    public void saveBL() {
        // The catalog is told of the change before it is saved, and modified is cleared only after
        // the save.
        CatalogOperation.getHandler().notifyToCatalog(businessLogic, "Modify");
        catalogUI.save();
        modified = false;
    }

    /**
     * Saves a copy of the business logic under a name the user enters.
     */
    public void saveAsBL() {
        String name = JOptionPane.showInputDialog(dialog, JDesgResource.getLabel("Name"), businessLogic.getName());
        // A null name means the input dialog was cancelled; a blank name is treated the same way.
        if (name == null || name.trim().length() == 0) {
            return;
        }
        JBusinessLogic copy = (JBusinessLogic) businessLogic.copy();
        // The copy is named before it is added, so a duplicate or illegal name shows the message
        // and nothing reaches the catalog.
        try {
            copy.setName(name.trim());
            copy.setDisplayName(name.trim());
        } catch (BLDupleNameException | BLIlegalNameException e) {
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
            return;
        }
        CatalogOperation.getHandler().notifyToCatalog(copy, "Add");
        catalogUI.save();
    }

    /**
     * Asks to save unsaved changes before the dialog closes; Cancel keeps it open.
     */
    public void clickCloseBtn() {
        // Unmodified content closes at once. Yes saves and closes, No closes without saving, and
        // Cancel or closing the question keeps the dialog open.
        if (modified) {
            int option = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("SAVE_CHANGES"),
                    dialog.getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
                return;
            }
            if (option == JOptionPane.YES_OPTION) {
                saveBL();
            }
        }
        dialog.dispose();
    }

    /**
     * The business logic root cannot be removed.
     */
    public void clickRemoveBtn(DefaultMutableTreeNode node) {
        // Tree nodes that hold no BLNode are ignored, as is the root.
        if (!(node.getUserObject() instanceof BLNode) || node.getUserObject() == businessLogic) {
            return;
        }
        BLNode blNode = (BLNode) node.getUserObject();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
        // The node is taken out of three places: its parent category's children, the business
        // logic by name, and the tree model. Only a Category parent has a children list to update.
        if (parent != null && parent.getUserObject() instanceof Category) {
            ((Category) parent.getUserObject()).getChildren().remove(blNode);
        }
        businessLogic.removeNode(blNode.getName());
        resource.removeNodeFromParent(node);
        setModifyStatus(true);
    }

    public void clickEditBtn() {
        DefaultMutableTreeNode node = getSelectNode();
        // The root node is never put into edit mode.
        if (node != null && node.getUserObject() != businessLogic) {
            tree.startEditingAtPath(new TreePath(node.getPath()));
        }
    }

    public void rename() {
        clickEditBtn();
    }

    /**
     * BVEditorEvent has already moved the tree node; the model's children follow in the same
     * direction.
     */
    public void moveNode(String direction) {
        DefaultMutableTreeNode node = getSelectNode();
        if (node == null || !(((DefaultMutableTreeNode) node.getParent()).getUserObject() instanceof Category)) {
            return;
        }
        java.util.Vector children = ((Category) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).getChildren();
        int index = children.indexOf(node.getUserObject());
        // Any direction other than "moveUp" moves down. With children [a, b, c] and b selected,
        // moveUp gives [b, a, c]. An element not found (index -1) stays put, the first cannot go
        // up and the last cannot go down.
        int target = "moveUp".equals(direction) ? index - 1 : index + 1;
        if (index >= 0 && target >= 0 && target < children.size()) {
            children.add(target, children.remove(index));
        }
        // updateUI redraws the tree after the category's children have changed.
        tree.updateUI();
        setModifyStatus(true);
    }

    public void insertCategory() {
        insertNode(new Category(), "Category");
    }

    public void insertDimension() {
        insertNode(new Dimension(), "Dimension");
    }

    public void insertMeasure() {
        insertNode(new Measure(), "Measure");
    }

    public void insertDetail() {
        insertNode(new DetailInfo(), "Detail");
    }

    /**
     * New nodes go into the selected category, or beside the selected element; the name is
     * entered by the user.
     */
    private void insertNode(BLNode newNode, String defaultName) {
        DefaultMutableTreeNode parent = getSelectNode();
        // With nothing selected the root is used; a selected element that is not a category gives
        // way to its parent, and if that is still not a category nothing is inserted.
        if (parent == null) {
            parent = (DefaultMutableTreeNode) tree.getModel().getRoot();
        }
        if (!(parent.getUserObject() instanceof Category) && parent.getParent() != null) {
            parent = (DefaultMutableTreeNode) parent.getParent();
        }
        if (!(parent.getUserObject() instanceof Category)) {
            return;
        }
        String name = JOptionPane.showInputDialog(dialog, JDesgResource.getLabel("Name"), defaultName);
        if (name == null || name.trim().length() == 0) {
            return;
        }
        try {
            newNode.setName(name.trim());
            newNode.setDisplayName(name.trim());
        } catch (BLDupleNameException | BLIlegalNameException e) {
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
            return;
        }
        ((Category) parent.getUserObject()).getChildren().add(newNode);
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(newNode);
        resource.insertNodeInto(child, parent, parent.getChildCount());
        // The new node is selected, so the next insert goes beside it.
        tree.setSelectionPath(new TreePath(child.getPath()));
        setModifyStatus(true);
    }

    public void filter() {
        BLFilterDialog dlg = new BLFilterDialog(dialog, businessLogic, tree);
        dlg.show();
        if (dlg.isOK()) {
            setModifyStatus(true);
        }
    }

    public void preDefinedFilter() {
        PreDefinedFilterDialog dlg = new PreDefinedFilterDialog(dialog, businessLogic, tree);
        dlg.show();
        if (dlg.isOK()) {
            setModifyStatus(true);
        }
    }

    /**
     * Shows the hierarchies of the business logic.
     */
    public void hierarchy() {
        // The hierarchy dialog is modal to the editor, so setVisible returns only after it closes.
        JDialog hierarchyDialog = new JDialog(dialog, JDesgResource.getLabel("Hierarchy"), true);
        hierarchyDialog.getContentPane().add(new JScrollPane(new JTree(new HierarchyResource(businessLogic).getElementResource())));
        hierarchyDialog.setSize(300, 360);
        hierarchyDialog.setLocationRelativeTo(dialog);
        hierarchyDialog.setVisible(true);
    }

    public void prejoin() {
        BLJoinPathEditDialog dlg = new BLJoinPathEditDialog(dialog, businessLogic,
                catalogUI.getBLLocationInfo(database.getResourceName(), queriable.getResourceName(), businessLogic.getName()));
        // Only a change reported by the join path dialog marks the business logic modified.
        if (dlg.isModified()) {
            setModifyStatus(true);
        }
    }

    public void securityConfiguration() {
        new SecurityConfigurationDialog(dialog);
    }

    public void help() {
        // Clicking the help button keeps the same help topic as the button itself.
        helpButton.doClick();
    }
}
