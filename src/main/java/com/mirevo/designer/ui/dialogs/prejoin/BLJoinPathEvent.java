/*
 * Catalog event handler that forwards each catalog action to the join path edit dialog it was
 * built with, ignoring the Object argument of the action callbacks. Its container is that same
 * dialog, supplied through an anonymous CatalogBrowerContainer.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.CatalogEvent;

import java.awt.Container;

import javax.swing.tree.DefaultMutableTreeNode;

import toolkit.db.PsqlJoin;

public class BLJoinPathEvent extends CatalogEvent {
    private BLJoinPathEditDialog joinPathEditDialog;

    public BLJoinPathEvent(BLJoinPathEditDialog joinPathEdit) {
        // The anonymous container captures the constructor parameter, so getContainer returns the
        // dialog even before the field below is set.
        super(
                new CatalogBrowerContainer() {
                    public Container getContainer() {
                        return joinPathEdit;
                    }

                });
        joinPathEditDialog = joinPathEdit;
    }

    public void save(Object object) {
        joinPathEditDialog.save();
    }

    public void exit(Object object) {
        joinPathEditDialog.exit();
    }

    /**
     * Data preview is handled as a no-op.
     */
    public void datapreview(Object object) {
    }

    /**
     * Both pathEditor and editJoinPath end in the same editJoinPath call on the dialog.
     */
    public void pathEditor(Object object) {
        joinPathEditDialog.editJoinPath();
    }

    public void validate(Object object) {
        joinPathEditDialog.checkJoinPath();
    }

    public void tableproperty(Object object) {
        joinPathEditDialog.tableProperties();
    }

    public void addtables(Object object) {
        joinPathEditDialog.addTables();
    }

    public void deletetables(Object object) {
        joinPathEditDialog.deleteTable();
    }

    public void byname(Object object) {
        joinPathEditDialog.autoJoinByName();
    }

    public void byprimarykey(Object object) {
        joinPathEditDialog.autoJoinByPrimaryKey();
    }

    /**
     * Of the node callbacks, only deleteJoinPath, deleteJoinInfo and modifyJoin use the node; the
     * others pass nothing on.
     */
    public void newJoinPath(DefaultMutableTreeNode node) {
        joinPathEditDialog.addNewPath();
    }

    public void editJoinPath(DefaultMutableTreeNode node) {
        joinPathEditDialog.editJoinPath();
    }

    public void deleteJoinPath(DefaultMutableTreeNode node) {
        joinPathEditDialog.deletePath(node);
    }

    public void modifyJoin(DefaultMutableTreeNode node) {
        // The node's user object must be a PsqlJoin, or the cast throws ClassCastException.
        PsqlJoin join = (PsqlJoin) node.getUserObject();
        joinPathEditDialog.modifyJoin(join);
    }

    public void deleteJoinInfo(DefaultMutableTreeNode node) {
        joinPathEditDialog.deleteJoin(node);
    }

    public void renameJoinPath(DefaultMutableTreeNode node) {
        joinPathEditDialog.renameJoin();
    }

    public void arrange(Object object) {
        // Arranging goes to the dialog's join pane rather than to the dialog itself.
        joinPathEditDialog.getJoinSPane().arrange();
    }

}
