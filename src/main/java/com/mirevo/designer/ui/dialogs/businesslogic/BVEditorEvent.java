/*
 * Routes catalog-browser events to a DefineBusinessLogicDialog. Each menu handler records its
 * source in target and calls the matching dialog method. The tree popup handlers act on the
 * dialog's current state and use the node only for removal. Moving a node reorders it among its
 * siblings in the dialog's tree, and the parameterless moveUp and moveDown also tell the dialog
 * which way it moved.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.CatalogEvent;

import java.awt.Container;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class BVEditorEvent extends CatalogEvent
{
    private Object target;
    private DefineBusinessLogicDialog dialog;

    public BVEditorEvent(DefineBusinessLogicDialog bvDlg)
    {
        // The anonymous container reads dialogContainer on each call, so it follows whatever
        // container the dialog holds at that moment.
        super(new CatalogBrowerContainer()
        {
            public Container getContainer()
            {
                return bvDlg.dialogContainer;
            }
        });
        dialog = bvDlg;
    }

    public void save(Object source)
    {
        target = source;
        dialog.saveBL();
    }

    public void saveAs(Object source)
    {
        target = source;
        dialog.saveAsBL();
    }

    public void close(Object source)
    {
        target = source;
        dialog.clickCloseBtn();
    }

    public void delete(Object source)
    {
        target = source;
        // Delete acts on the dialog's selected node and does nothing when none is selected.
        DefaultMutableTreeNode node = dialog.getSelectNode();
        if (node != null)
        {
            dialog.clickRemoveBtn(node);
        }
    }

    public void insertFolder(Object source)
    {
        target = source;
        dialog.insertCategory();
    }

    public void insertDimension(Object source)
    {
        target = source;
        dialog.insertDimension();
    }

    public void insertMeasure(Object source)
    {
        target = source;
        dialog.insertMeasure();
    }

    public void insertDetail(Object source)
    {
        target = source;
        dialog.insertDetail();
    }

    public void filter(Object source)
    {
        target = source;
        dialog.filter();
    }

    public void preDefinedFilter(Object source)
    {
        target = source;
        dialog.preDefinedFilter();
    }

    public void hierachyManage(Object source)
    {
        target = source;
        dialog.hierarchy();
    }

    public void prejoin(Object source)
    {
        target = source;
        dialog.prejoin();
    }

    public void securityConfiguration(Object source)
    {
        target = source;
        dialog.securityConfiguration();
    }

    //----------------BL explorer popup menu------------------------

    public void help(Object source)
    {
        target = source;
        dialog.help();
    }

    //====================This is the BL tree popup menu actions

    public void newCategory(DefaultMutableTreeNode node)
    {
        dialog.insertCategory();
    }

    public void newDataElemente(DefaultMutableTreeNode node)
    {
        dialog.insertDimension();
    }

    public void deleteItem(DefaultMutableTreeNode node)
    {
        dialog.clickRemoveBtn(node);
    }

    public void editCategory(DefaultMutableTreeNode node)
    {
        dialog.clickEditBtn();
    }

    public void newDetailInfo(DefaultMutableTreeNode node)
    {
        dialog.insertDetail();
    }

    public void editDataElement(DefaultMutableTreeNode node)
    {
        dialog.clickEditBtn();
    }

    public void renameItem(DefaultMutableTreeNode node)
    {
        dialog.rename();
    }

    public void moveUp()
    {
        DefaultMutableTreeNode node = dialog.getSelectNode();
        if (node != null)
        {
            // The tree is reordered first, then the dialog is told the direction by name.
            moveUp(node);
            dialog.moveNode("moveUp");
        }
    }

    public void moveDown()
    {
        DefaultMutableTreeNode node = dialog.getSelectNode();
        if (node != null)
        {
            moveDown(node);
            dialog.moveNode("moveDown");
        }
    }

    public void moveUp(DefaultMutableTreeNode node)
    {
        moveNode(node, -1);
    }

    public void moveDown(DefaultMutableTreeNode node)
    {
        moveNode(node, 1);
    }

    /**
     * Moves the node among its siblings in the dialog's tree; a node at either end stays.
     */
    private void moveNode(DefaultMutableTreeNode node, int step)
    {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
        if (parent == null)
            return;
        // The target index is the current sibling index plus step, and a move past either end is
        // ignored. For example, the last of four children (index 3) moving down gives 4, which is
        // not below 4, so the node stays.
        int index = parent.getIndex(node) + step;
        if (index < 0 || index >= parent.getChildCount())
            return;
        // insert first detaches the node from its parent, so a node moving down from index 2 to 3
        // among four children still lands last.
        parent.insert(node, index);
        ((DefaultTreeModel) dialog.tree.getModel()).nodeStructureChanged(parent);
        // The node is selected again because the structure change can drop the selection below
        // parent.
        dialog.tree.setSelectionPath(new TreePath(node.getPath()));
    }

}
