/*
 * Presents the conflicts found when merging catalog resources from a source universe into a target
 * universe, and lets the user resolve each one before the merge is allowed. A MergeCatalogResource
 * built from the same inputs supplies the tree and keeps the rename, replace and skip results,
 * which callers read back through the Hashtable getters after the dialog closes. Tree selection
 * decides which action buttons are enabled. Each resolving action updates its node, disables the
 * actions and re-checks canMerge to enable Merge. The property viewer calls back into
 * selectPrevious and selectNext to walk the nodes while reusing one dialog.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.ui.catalogresource.element.MergeCatalogResource;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.controls.JetObject;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUUniverse;

public class MergeCatalogDialog extends CommonContainer implements ActionListener, TreeSelectionListener {

    private JDialog mainDialog = null;
    /**
     * Set to true only when the Merge button closes the dialog; Cancel leaves it false.
     */
    public boolean ok = false;
    private JScrollPane scrollPane;
    private JButton renameButton, mergeButton, cancelButton;
    private JButton skipButton, replaceButton, propertiesButton;
    private JButton targetRelationButton;
    JTree tree;

    private JetUUniverse sourceUniverse = null;

    private JetUUniverse targetUniverse = null;

    /**
     * Indexed conflict lists, as canMerge reads them: entries 0 to 3 and 9 are pairs of Vectors,
     * entry 4 is a Vector of parameters, and the rest are single Vectors.
     */
    private Object[] catalogData = null;
    private String sourceName = null;

    private MergeCatalogResource catalogResource = null;

    /**
     * @param parent
     * @param sourceUni
     * @param targetUni
     * @param catalogData
     * @param sourceDB
     */
    public MergeCatalogDialog(Container parent, JetUUniverse sourceUni,
                              JetUUniverse targetUni, Object[] catalogData, String sourceDB) {
        super(parent);
        this.sourceUniverse = sourceUni;
        this.targetUniverse = targetUni;
        this.catalogData = catalogData;
        this.sourceName = sourceDB;

        build();

        simpleContainer.showDialog();
    }

    /**
     * These getters delegate to catalogResource, which initTree creates during construction, so
     * they reflect the choices the user made before the dialog closed.
     */
    public Hashtable getRenamedMappingFlds() {
        return catalogResource.getRenamedFlds();
    }

    public Hashtable getRenamedQueries() {
        return catalogResource.getRenamedQries();
    }

    public Hashtable getRenamedSecuEntries() {
        return catalogResource.getRenamedSecuEntries();
    }

    public Hashtable getRenameWherePortion() {
        return catalogResource.getRenamedWherePortion();
    }

    public Hashtable getReplacedMappingFlds() {
        return catalogResource.getReplacedFlds();
    }

    public Hashtable getReplacedQueries() {
        return catalogResource.getReplacedQries();
    }

    public Hashtable getReplacedSecuEntries() {
        return catalogResource.getReplacedSecuEntries();
    }

    public Hashtable getReplacedWherePortion() {
        return catalogResource.getReplacedWherePortion();
    }

    public Hashtable getSkipedMappingFlds() {
        return catalogResource.getSkipedFlds();
    }

    public Hashtable getSkipedQueries() {
        return catalogResource.getSkipedQries();
    }

    public Hashtable getSkipedSecuEntries() {
        return catalogResource.getSkipedSecuEntries();
    }

    public Hashtable getSkipedWherePortion() {
        return catalogResource.getSkipedWherePortion();
    }

    private void build() {

        this.mainDialog = simpleContainer.getDialog();

        scrollPane = (JScrollPane) simpleContainer.getElement("mergeSPane");

        renameButton = (JButton) simpleContainer.getElement("renameBtn");
        renameButton.addActionListener(this);
        replaceButton = (JButton) simpleContainer.getElement("replaceBtn");
        replaceButton.addActionListener(this);
        skipButton = (JButton) simpleContainer.getElement("skipBtn");
        skipButton.addActionListener(this);
        propertiesButton = (JButton) simpleContainer.getElement("propertiesBtn");
        propertiesButton.addActionListener(this);
        targetRelationButton = (JButton) simpleContainer.getElement("targerRelationBtn");
        targetRelationButton.addActionListener(this);

        mergeButton = (JButton) simpleContainer.getElement("mergeBtn");
        mergeButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        scrollPane = (JScrollPane) simpleContainer.getElement("mergeSPane");
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        // initTree needs scrollPane already looked up, because it installs the tree as that pane's
        // viewport view.
        initTree();

        // Per-node actions start disabled until a selection in valueChanged enables them. Merge
        // starts enabled only when there is nothing to resolve.
        renameButton.setEnabled(false);
        replaceButton.setEnabled(false);
        skipButton.setEnabled(false);
        propertiesButton.setEnabled(false);
        targetRelationButton.setEnabled(false);
        mergeButton.setEnabled(canMerge());

        // sourceName must be non-null, and an empty name is shown as a fixed label. The label's
        // own text serves as a MessageFormat pattern whose first argument receives this name.
        String displayName = (sourceName.length() == 0) ? "Data Source 1" : sourceName;
        JLabel headLabel = (JLabel) simpleContainer.getElement("headLabel");
        headLabel.setText(MessageFormat.format(headLabel.getText(), new Object[]{displayName}));

    }

    private void initTree() {
        // The resource is built from the constructor inputs and supplies the tree, so node text
        // and per-node checks are all read through it.
        catalogResource = new MergeCatalogResource(sourceUniverse, targetUniverse, catalogData, sourceName);
        tree = catalogResource.getTree();
        // Single selection keeps getLastSelectedPathComponent, which every action here reads,
        // pointing at the one node the user picked.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this);

        scrollPane.setViewportView(tree);
    }

    /**
     * @return whether no unresolved conflicts remain
     */
    private boolean canMerge() {
        // Merging is blocked as soon as any of entries 0 to 10 still holds a conflict, so
        // catalogData must have at least 11 entries.
        boolean result = true;
        for (int i = 0; i < 11; i++) {
            if (i == 0 || i == 1 || i == 2 || i == 3 || i == 9) {
                // These entries must be non-null arrays of at least two Vectors. Either Vector
                // blocks the merge when it is non-null and non-empty.
                Vector[] fields = (Vector[]) catalogData[i];
                if (fields[0] != null) {
                    if (fields[0].size() > 0) {
                        result = false;
                        break;
                    }
                    if (fields[1] != null && fields[1].size() > 0) {
                        result = false;
                        break;
                    }
                }
                else {
                    if (fields[1] != null) {
                        if (fields[1].size() > 0) {
                            result = false;
                            break;
                        }
                    }
                }
            }
            else if (i == 4) {
                if (catalogData[i] == null)
                    continue;
                // Listed parameters block only when one of them also belongs to the source
                // database named sourceName. For example, a list holding p1 checked against source
                // parameters p0 and p1 returns false. The inner break leaves only this loop, but
                // result cannot turn true again.
                if (((Vector) catalogData[i]).size() > 0) {
                    Vector vctParameters = sourceUniverse.getDatabase(sourceName).getParameters();
                    for (int j = 0; j < vctParameters.size(); j++) {
                        if (((Vector) catalogData[i]).contains(vctParameters.elementAt(j))) {
                            result = false;
                            break;
                        }
                    }
                }
            }
            else {
                // Remaining entries block on any element; null entries count as no conflict.
                if (catalogData[i] == null)
                    continue;
                if (((Vector) catalogData[i]).size() > 0) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    private void renameSelected() {
        // Each action returns without effect when nothing is selected.
        DefaultMutableTreeNode object = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (object == null) return;
        Object userObject = object.getUserObject();
        // The rename dialog opens with a suggested name, and the new text is applied only when the
        // user confirms it.
        if (catalogResource.canRename(userObject)) {
            CatImpNewObjNameDialog nameDialog = new CatImpNewObjNameDialog(mainDialog, userObject,
                    catalogResource.getDefaultObjName(userObject), catalogResource);

            if (nameDialog.isClickOK()) {
                catalogResource.setObjectText(userObject, nameDialog.getName());
                ((DefaultTreeModel) tree.getModel()).nodeChanged(object);
                // After a resolution the node offers no actions until it is reselected. Merge is
                // only ever switched on here, once canMerge finds no remaining conflicts.
                renameButton.setEnabled(false);
                replaceButton.setEnabled(false);
                skipButton.setEnabled(false);
                if (canMerge())
                    mergeButton.setEnabled(true);
            }
        }
    }

    private void replace() {
        DefaultMutableTreeNode object = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (object == null) return;
        Object userObject = object.getUserObject();
        // The replace check gates this action.
        if (catalogResource.canReplace(userObject)) {
            catalogResource.replace(userObject);
            ((DefaultTreeModel) tree.getModel()).nodeChanged(object);
            renameButton.setEnabled(false);
            replaceButton.setEnabled(false);
            skipButton.setEnabled(false);
            if (canMerge())
                mergeButton.setEnabled(true);
        }
    }

    private void skip() {
        DefaultMutableTreeNode object = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (object == null) return;
        Object userObject = object.getUserObject();
        // The skip check gates skipping.
        if (catalogResource.canSkip(userObject)) {
            // skip goes through catalogResource, and the button reset that follows matches the one
            // in renameSelected.
            catalogResource.skip(userObject);
            ((DefaultTreeModel) tree.getModel()).nodeChanged(object);
            renameButton.setEnabled(false);
            replaceButton.setEnabled(false);
            skipButton.setEnabled(false);
            if (canMerge())
                mergeButton.setEnabled(true);
        }
    }

    private static String buildBrowseMessage(String sourceName, String sourceType, String targetType) {
        // A missing source type becomes empty text. A missing target type selects the two-argument
        // message; otherwise the three-argument message names both types.
        if (null == sourceType) {
            sourceType = "";
        }
        if (null == targetType) {
            return JDesgResource.getMessage("CAT_BROWSEDATA", new Object[]{sourceName, sourceType});
        }
        return JDesgResource.getMessage("CAT_BROWSEDIFFDATA", new Object[]{sourceName, sourceType, targetType});
    }

    /**
     * @param object
     */
    private void showProperty(JetUDBTreeNode object, MergeCatalogPropertyDialog dialog) {
        // Without a dialog, a new one is created and shown after it is filled. With one, as passed
        // from selectPrevious and selectNext, the existing dialog's header and model are replaced
        // in place.
        PropertyModelFactory pmFactory = new PropertyModelFactory(object, 0, true);
        boolean isCreate = false;
        if (dialog == null) {
            isCreate = true;
            dialog = new MergeCatalogPropertyDialog(this, mainDialog);
        }
        JetObject target = catalogResource.getTarget(object);
        // The model compares the source node with its target counterpart, which may be null.
        pmFactory.setCompareObject(target);
        String header = "";
        // The header names both types only when a target exists and has a different class from the
        // source node.
        if (target != null && !object.getClass().getName().equals(target.getClass().getName())) {
            header = buildBrowseMessage(object.getResourceName(), catalogResource.getType(object),
                    catalogResource.getType(target));
        } else {
            header = buildBrowseMessage(object.getResourceName(), catalogResource.getType(object), null);
        }
        dialog.setHeader(header);
        dialog.setPropertyModel(pmFactory.Build());
        if (isCreate)
            dialog.setVisible(true);
    }

    private void showProperties() {
        // The Properties button is enabled only for a JetUDBTreeNode selection, but it stays
        // enabled when the selection is cleared.
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (selNode == null) return;
        Object object = selNode.getUserObject();
        if (object instanceof JetUDBTreeNode) {
            showProperty((JetUDBTreeNode) object, null);
        }
    }

    private void showRelation() {
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (selNode == null) return;
        Object object = selNode.getUserObject();
        // The relation dialog gets the node and its target even when the target is null. The
        // button is enabled only when a target exists.
        JetObject target = catalogResource.getTarget(object);
        new MergeTargetRelationDialog(mainDialog, selNode, target, catalogResource);
    }

    /**
     * @param dialog
     */
    void selectPrevious(MergeCatalogPropertyDialog dialog) {
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        // The previous node comes from catalogResource. Selecting it fires valueChanged, which
        // refreshes the buttons, and the open property dialog is then refilled for that node.
        DefaultMutableTreeNode preNode = catalogResource.getPreviousInValidNode(selNode);
        if (preNode != null) {
            tree.setSelectionPath(new TreePath(preNode.getPath()));
            Object object = preNode.getUserObject();
            if (object instanceof JetUDBTreeNode) {
                showProperty((JetUDBTreeNode) object, dialog);
            }
        }
    }

    /**
     * @param dialog
     */
    void selectNext(MergeCatalogPropertyDialog dialog) {
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        // Mirrors selectPrevious in the other direction. When no further node exists, the
        // selection and the dialog stay unchanged.
        DefaultMutableTreeNode nextNode = catalogResource.getNextInValidNode(selNode);
        if (nextNode != null) {
            tree.setSelectionPath(new TreePath(nextNode.getPath()));
            Object object = nextNode.getUserObject();
            if (object instanceof JetUDBTreeNode) {
                showProperty((JetUDBTreeNode) object, dialog);
            }
        }
    }

    /**
     * The ActionEvent handler method.
     *
     * @param ae ActionEvent object
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        if (obj == renameButton) {
            renameSelected();
        } else if (obj == replaceButton) {
            replace();
        } else if (obj == skipButton) {
            skip();
        } else if (obj == propertiesButton) {
            showProperties();
        } else if (obj == targetRelationButton) {
            showRelation();
        } else if (obj == mergeButton) {
            // ok is set before dispose so the caller sees it once the dialog is gone.
            ok = true;
            mainDialog.dispose();
        } else if (obj == cancelButton) {
            mainDialog.dispose();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.
     * event.TreeSelectionEvent)
     */
    public void valueChanged(TreeSelectionEvent evt) {
        DefaultMutableTreeNode object = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (object == null) return;
        Object userObject = object.getUserObject();
        if (userObject instanceof JetUDBTreeNode) {
            // isViewValid is true when isValidObject reports false. Rename, replace and skip each
            // need it plus their own check, while Properties is always offered for these nodes.
            boolean isViewValid = !catalogResource.isValidObject(userObject);

            renameButton.setEnabled(isViewValid && catalogResource.canRename(userObject));
            replaceButton.setEnabled(isViewValid && catalogResource.canReplace(userObject));
            skipButton.setEnabled(isViewValid && catalogResource.canSkip(userObject));
            propertiesButton.setEnabled(true);
            targetRelationButton.setEnabled((catalogResource.getTarget(userObject) != null));
        } else {
            // Nodes that are not JetUDBTreeNode instances offer no action.
            renameButton.setEnabled(false);
            replaceButton.setEnabled(false);
            skipButton.setEnabled(false);
            propertiesButton.setEnabled(false);
            targetRelationButton.setEnabled(false);
        }
    }
}
