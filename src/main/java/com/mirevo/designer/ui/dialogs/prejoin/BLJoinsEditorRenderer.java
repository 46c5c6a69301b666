/*
 * Draws join and join path tree nodes with an icon and a display name and, when used as an editor,
 * applies a typed rename. The render call stores the tree, node, user object and old name in
 * fields, and stopEdit works from those fields, so it acts on the cell most recently rendered. A
 * new name is checked through the IBLCreator before it is written to the join or path.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.businesslogic.IBLCreator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.CustomTreeCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUJoinPath;
import jet.universe.businesslogic.JBusinessLogic;

import toolkit.db.PsqlJoin;

public class BLJoinsEditorRenderer
        extends CustomTreeCellEditorRenderer {
    private static final long serialVersionUID = 1L;
    private String itemName = null;
    private Object userObject;
    private DefaultMutableTreeNode treeNode;
    private JTree tree;
    private BLPathsListener pathsListener;
    private IBLCreator blCreator;
    private JBusinessLogic businessLogic;

    public BLJoinsEditorRenderer(BLPathsListener pathsListener, IBLCreator blCreator, JBusinessLogic businessLogic) {
        this.pathsListener = pathsListener;
        this.blCreator = blCreator;
        this.businessLogic = businessLogic;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        this.tree = tree;
        // Non-node values fall back to the superclass rendering and leave the stored fields
        // unchanged.
        if (value instanceof DefaultMutableTreeNode) {
            treeNode = (DefaultMutableTreeNode) value;
            userObject = treeNode.getUserObject();
            // The join icon is the default, so user objects that are neither a join nor a path
            // also get it.
            ImageIcon icon = JDesgResource.getIcon("join");
            if (userObject instanceof PsqlJoin) {
                icon = JDesgResource.getIcon("join");
            } else if (userObject instanceof JetUJoinPath) {
                icon = JDesgResource.getIcon("prejoin");
            }
            itemName = DesignerWrapAPI.getItemName(userObject);

            prepareDataRenderer(icon, itemName);
            return dataRenderer;
        } else {
            return super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
        }
    }

    /**
     * Returns the user object itself, which stopEdit has already renamed in place.
     */
    public Object getCellEditorValue() {
        return userObject;
    }

    public void actionPerformed(ActionEvent e) {
        stopEdit();
    }

    public void stopEdit() {
        // A blank or whitespace-only name is refused with a message and the old name is restored,
        // with editing left open.
        if (textField.getText().trim().length() == 0) {
            ShowMessageDialog.showMessageDialog(tree.getParent(),
                    JDesgResource.getMessage("MANAGE_FOLDER_ADD1"));
            textField.setText(itemName);
        } else {
            String newName = textField.getText().trim();
            // The comparison ignores case, so changing only the case of a name ends editing
            // without renaming.
            if (newName.equalsIgnoreCase(itemName)) {
                tree.getCellEditor().stopCellEditing();
            } else {
                if (userObject instanceof PsqlJoin) {
                    // A name the creator rejects is refused the same way, leaving the join
                    // untouched.
                    if (!blCreator.parseJoinName(businessLogic, newName)) {
                        ShowMessageDialog.showMessageDialog(tree.getParent(),
                                JDesgResource.getMessage("BusinessLogic_Name_Existed"));
                        textField.setText(itemName);
                        return;
                    }
                    // In each path that lists a join under the old name, that entry is swapped for
                    // the new name. The object's name is set to the new one for the refresh and
                    // then put back, so later paths in the loop still match itemName. The final
                    // rename happens after the loop.
                    JetUJoinPath[] allJoins = blCreator.getAllJoinPath(businessLogic);
                    for (int i = 0; i < allJoins.length; i++) {
                        JetUJoinPath path = allJoins[i];
                        PsqlJoin[] joins = path.getJoins();
                        for (int j = 0; j < joins.length; j++) {
                            if (joins[j].name.equals(itemName)) {
                                path.removeJoin(itemName);
                                ((PsqlJoin) userObject).name = newName;
                                path.addJoin(newName);
                                pathsListener.refreshPathTree();
                                ((PsqlJoin) userObject).name = itemName;
                            }
                        }
                    }
                    ((PsqlJoin) userObject).name = newName;
                } else if (userObject instanceof JetUJoinPath) {
                    // Path names go through their own check, and then the path is renamed
                    // directly.
                    if (!blCreator.parsePathName(businessLogic, newName)) {
                        ShowMessageDialog.showMessageDialog(tree.getParent(),
                                JDesgResource.getMessage("BusinessLogic_Name_Existed"));
                        textField.setText(itemName);
                        return;
                    }
                    ((JetUJoinPath) userObject).setName(newName);
                }
                // Editing ends only after a successful rename; the refused cases return before
                // this point.
                tree.getCellEditor().stopCellEditing();
            }
        }
    }
}
